/*
 * Holds the context, signature generator and web intercept config that the interceptor reads.
 * Instances are meant to come from Builder, whose build throws a RuntimeException unless both the
 * generator and the web intercept config have been set. The context is taken as given and is not
 * checked.
 */
package com.ximalaya.ting.android.hybrid.intercept;

import android.content.Context;

public class InterceptConfig {
    private Context context;
    private ISignatureGenerator signatureGenerator;
    private IWebInterceptConfig webInterceptConfig;

    /**
     * Copies the builder's fields as they are; calling this constructor directly skips the null
     * checks in build.
     */
    public InterceptConfig(Builder builder){
        context = builder.context;
        this.signatureGenerator = builder.signatureGenerator;
        webInterceptConfig = builder.webInterceptConfig;
    }

    public Context getContext() {
        return context;
    }

    public ISignatureGenerator getSignatureGenerator(){
        return this.signatureGenerator;
    }

    public IWebInterceptConfig getWebInterceptConfig(){
        return webInterceptConfig;
    }
    public static final class Builder{
        private Context context;
        private ISignatureGenerator signatureGenerator;
        private IWebInterceptConfig webInterceptConfig;

        public Builder(Context context){
            this.context = context;
        }
        public Builder setSignatureGenerator(ISignatureGenerator signatureGenerator){
            this.signatureGenerator = signatureGenerator;
            return this;
        }
        public Builder setWebInterceptConfig(IWebInterceptConfig webInterceptConfig){
            this.webInterceptConfig = webInterceptConfig;
            return this;
        }
        public InterceptConfig build(){
            // Only these two are required; a null context passes this check.
            if(webInterceptConfig == null || signatureGenerator == null){
                throw new RuntimeException("please call requestHeader signGenerator before build");
            }
            return new InterceptConfig(this);
        }
    }
}
