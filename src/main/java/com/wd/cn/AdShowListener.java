/*
 * Callback interface with one method for an ad that was shown, carrying its type, and one for
 * initialization.
 */
package com.wd.cn;

public interface AdShowListener {

    public void OnAdShow(String adType);

    public void OnInit();
}
