/*
 * Makes the tracking LiveData writable from outside by widening setValue and postValue to public.
 * The nested Builder is how callers set allowNull, which is protected.
 */
package com.ximalaya.ting.android.host.livedata;

public class PublicLiveData<T> extends ObserverTrackingLiveData<T> {

    /**
     * 公开postValue，允许外部修改数据
     */
    @Override
    public void postValue(T value) {
        // LiveData delivers posted values through the overridden setValue on the main thread, so
        // they also reset flags and drop nulls.
        super.postValue(value);
    }

    /**
     * 公开setValue，允许外部修改数据
     */
    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    public static class Builder<T>{
        private boolean allowNull;

        public Builder<T> setAllowNull(boolean allowNull) {
            this.allowNull = allowNull;
            return this;
        }
        /**
         * Each build returns a fresh instance carrying the builder's allowNull, which is false
         * unless set.
         */
        public PublicLiveData<T> build(){
            PublicLiveData<T> data = new PublicLiveData<>();
            data.allowNull = allowNull;
            return data;
        }
    }
}
