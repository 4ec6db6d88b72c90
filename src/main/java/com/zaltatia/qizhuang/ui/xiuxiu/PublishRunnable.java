/*
 * Holds the activity and the text so that submitComment receives the text fixed at construction
 * whenever run is called.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

/**
 * Runs submitComment with the given text.
 */
final class PublishRunnable implements Runnable{
	
	final PublishActivity activity;
	private final String text;
	PublishRunnable(PublishActivity activity, String text){
		this.activity = activity;
		this.text = text;
	}
	
	@Override
	public void run() {
		activity.submitComment(text);
	}

}
