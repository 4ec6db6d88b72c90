package com.zaltatia.qizhuang.ui.personal;

final class RecordHolder {

    final PresentRecordActivity activity;
    ItemHolder left;
    ItemHolder right;

    private RecordHolder(PresentRecordActivity presentrecordactivity) {
        activity = presentrecordactivity;
        left = new ItemHolder(presentrecordactivity, (byte) 0);
        right = new ItemHolder(presentrecordactivity, (byte) 0);
    }

    RecordHolder(PresentRecordActivity presentrecordactivity, byte ignored) {
        this(presentrecordactivity);
    }
}
