package com.drabenex.tools.errormapper;

import android.content.Context;

import com.drabenex.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns an exception into the text shown to the user: the exception's own message when it is an
 * IErrorException with one, else the text registered for its class (or a superclass), else
 * unknown_error.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ErrorMapper {

    @RootContext
    Context mContext;

    private final Map<Class<?>, Integer> mMessages = new LinkedHashMap<Class<?>, Integer>();

    public void register(Class<? extends Throwable> type, int messageId) {
        mMessages.put(type, messageId);
    }

    public int getErrorMessageId(Throwable error) {
        if (error instanceof IErrorException) {
            IErrorException e = (IErrorException) error;
            if (e.getErrorMessage() != 0) {
                return e.getErrorMessage();
            }
            if (e.getDefaultErrorMessage() != 0) {
                return e.getDefaultErrorMessage();
            }
        }
        for (Map.Entry<Class<?>, Integer> entry : mMessages.entrySet()) {
            if (entry.getKey().isInstance(error)) {
                return entry.getValue();
            }
        }
        return R.string.unknown_error;
    }

    public String getErrorMessage(Throwable error) {
        return mContext.getString(getErrorMessageId(error));
    }
}
