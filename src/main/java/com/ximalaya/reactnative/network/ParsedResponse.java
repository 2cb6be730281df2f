/*
 * Wraps an OkHttp response and reads its body once in the constructor, either as a raw string when
 * no class is given or as an object of that class parsed by Gson.
 */
package com.ximalaya.reactnative.network;

import com.google.gson.Gson;

import okhttp3.Response;

public class ParsedResponse {
    /**
     * Stays null when the body is not read; for example status 501 is neither 2xx nor even, while
     * 404 is even and gets read.
     */
    private Object body;
    private Response response;

    public ParsedResponse(Response response, Class<?>responseClass) throws Exception{
        this.response = response;
        if(this.response==null){
            throw new NullPointerException("response cannot be null");
        }
        // the body is read for successful (2xx) responses and for even status codes
        if(this.response.isSuccessful() || (getCode() % 2)==0){
            if(responseClass==null){
                this.body = this.response.body().string();
            } else {
                // A body that is not valid JSON for responseClass makes the constructor throw, and
                // the caller sees that exception.
                this.body = new Gson().fromJson(this.response.body().string(), responseClass);
            }
        }
    }

    public Object getBody() {
        return body;
    }

    public int getCode(){
        return response.code();
    }
}
