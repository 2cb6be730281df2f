package com.ximalaya.ting.android.hybridview.compmanager.repo;

/**
 * Thrown when a repository cannot store a component.
 */
public class AssembleException extends Exception {
    public AssembleException() {
        super();
    }

    public AssembleException(Throwable cause) {
        super(cause);
    }
}
