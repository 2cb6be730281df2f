/*
 * Checked exception thrown by the component repos, built from either a message or a cause.
 */
package com.ximalaya.ting.android.hybridview.compmanager.repo;

public class CompRepoException extends Exception {

    public CompRepoException(String detailMessage) {
        super(detailMessage);
    }

    public CompRepoException(Throwable cause) {
        super(cause);
    }
}
