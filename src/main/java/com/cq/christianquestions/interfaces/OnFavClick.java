package com.cq.christianquestions.interfaces;

/**
 * The favourite icon of a row was tapped: the row's CMS id.
 */
public interface OnFavClick {
    void OnFavClick(String cmsId);
}
