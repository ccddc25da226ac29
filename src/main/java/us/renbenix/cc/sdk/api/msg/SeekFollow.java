/*
 * A request typed Void with no parameter checks. parse, getResultData and getResultParam all
 * return null, so no data is taken from the response.
 */
package us.renbenix.cc.sdk.api.msg;

import android.os.Bundle;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.model.CCBean;

public class SeekFollow extends CCNewBaseRequest< Void > {
    @Override
    protected void paramValidCheck( Bundle param ) throws IllegalArgumentException {}

    @Override
    protected Bundle getResultParam( CCBean bean ) {
        return null;
    }

    @Override
    protected Void getResultData( CCBean bean ) {
        return null;
    }

    @Override
    protected CCBean parse( String jsonString, double serverTime ) {
        return null;
    }
}
