package com.veltezo.finance.view;

/**
 * Runs after a TimeSettingView's list has settled: the middle one of the three visible rows
 * becomes the selected hour, the rows are redrawn and the listener is told.
 */
class SelectionUpdateRunnable implements Runnable {

    private final TimeSettingView settingView;

    SelectionUpdateRunnable(TimeSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void run() {
        int position = settingView.listView.getFirstVisiblePosition() + 1;
        settingView.selectedPosition = Math.min(position, settingView.hours.length - 1);
        settingView.adapter.notifyDataSetChanged();
        if (settingView.itemChangedListener != null) {
            settingView.itemChangedListener.onTimeChanged();
        }
    }
}
