/*
 * Holds the product image and title views for one row; ShangChengAdapter stores it as the row's
 * tag.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    public ImageView icon;
    public TextView title;
    
    final ShangChengAdapter adapter;
    
    ViewHolder(ShangChengAdapter adapter){
    	this.adapter = adapter;
    }
}
