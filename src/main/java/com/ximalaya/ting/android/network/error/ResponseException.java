package com.ximalaya.ting.android.network.error;

import com.ximalaya.ting.android.configure.exception.NonException;

/**
 * Holds no data of its own; callers rely only on its type. A value the configure center does not
 * have, so it is a {@link NonException}.
 */
public class ResponseException extends NonException {
}
