/*
 * Turns each failed Retrofit 1 call into a plain Exception whose message is readable error text.
 * Network failures and replies with no response get fixed resource strings. Otherwise the error
 * message from the body is used, then an HTTP status message, then a generic one, and each
 * fallback is tried only when the step before it throws.
 */
package com.cq.christianquestions.webapi;

import android.content.Context;
import android.util.Log;

import com.cq.christianquestions.R;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class CustomErrorHandler implements ErrorHandler {

    private final String TAG ="CustomErrorHandler.java";

    private final Context ctx;

    public CustomErrorHandler(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public Throwable handleError(RetrofitError cause) {

        String errorDescription;


        // Kind NETWORK is checked first, so a network failure never reaches the body parsing
        // below.
        if (cause.getKind().equals(RetrofitError.Kind.NETWORK)) {
            errorDescription = ctx.getString(R.string.error_network);
        } else {

            /************* When response is null ************/

            if (cause.getResponse() == null) {
                errorDescription = ctx.getString(R.string.error_no_response);
            }

            /************* When response is not null ************/


            else {

                try {

                    // Get Error From Response Body
                    PostResponse postResponse = (PostResponse) cause.getBodyAs(PostResponse.class);

                    errorDescription = postResponse.getError();

                } catch (Exception ex) {

                    try {

                        // Error description
                        errorDescription = ctx.getString(R.string.error_network_http_error, cause.getResponse().getStatus());

                    } catch (Exception e) {

                        Log.e(TAG, "handleError: " + e.getLocalizedMessage());
                        errorDescription = ctx.getString(R.string.error_unknown);

                    }
                }


            }

        }

        return new Exception(errorDescription);

    }


    public class Error

    {

        @Expose
        private List<String> errors = new ArrayList<String>();

        public List<String> getErrors() {
            return errors;
        }

        public void setErrors(List<String> errors) {
            this.errors = errors;
        }

    }
}
