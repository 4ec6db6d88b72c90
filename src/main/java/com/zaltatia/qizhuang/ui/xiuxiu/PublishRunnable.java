package com.zaltatia.qizhuang.ui.xiuxiu;

/**
 * Runs submitComment with the given upload id.
 */
final class PublishRunnable implements Runnable{
	
	final PublishActivity activity;
	private final String text;
	PublishRunnable(PublishActivity act, String uploadId){
		activity = act;
		text = uploadId;
	}
	
	@Override
	public void run() {
		activity.submitComment(text);
	}

}
