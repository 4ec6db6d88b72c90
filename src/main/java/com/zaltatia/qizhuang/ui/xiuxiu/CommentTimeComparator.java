/*
 * Orders CommentVo entries by their coltime strings, parsed with the format given to the
 * constructor. CommentListHandler uses it to sort the flat comment list.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import com.zaltatia.qizhuang.model.CommentVo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

final class CommentTimeComparator implements Comparator{
	
	final CommentListHandler listHandler;
	/**
	 * One SimpleDateFormat instance serves every comparison, and that class is not thread-safe, so
	 * a comparator should serve one sort at a time.
	 */
	private final SimpleDateFormat format;
	
	CommentTimeComparator(CommentListHandler handler, SimpleDateFormat simpleDateFormat){
		listHandler = handler;
		format = simpleDateFormat;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareTime((CommentVo)obj1, (CommentVo)obj2);
	}
	private int compareTime(CommentVo cmt1, CommentVo cmt2){
		// 1 when cmt1 is later, -1 when earlier; equal times and unparsable dates give 0.
		int result = 0;
		
		try {
			// The dates are parsed again for the before check. For example, 10:00:00 against
			// 09:00:00 on the same day is after, giving 1.
			if(format.parse(cmt1.coltime).after(format.parse(cmt2.coltime))){
				result = 1;
			}else if(format.parse(cmt1.coltime).before(format.parse(cmt2.coltime))){
				result = -1;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

}
