package com.cq.christianquestions.interfaces;

/**
 * The checkmark of the coming-up row at this position was tapped.
 */
public interface OnCheckmarkClick {
    void onCheckmarkClick(int position);
}
