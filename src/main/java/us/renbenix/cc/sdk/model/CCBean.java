/*
 * Base for beans that fill themselves from JSON and write themselves back to JSON. parseJsonToObj
 * lets Gson build a fresh instance of the type argument, checks it with the subclass's isValid(T),
 * then copies its values into this object through getter/setter pairs; formJsonFromObj runs the
 * same check before Gson serializes. equals counts two beans of the same runtime class as equal
 * when their hashCode values match, so subclasses define equality through hashCode.
 */
package us.renbenix.cc.sdk.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基类
 * <p/>
 * 所有业务对象应该继承该类，并按照Java Bean规范编写代码
 *
 */
public abstract class CCBean<T> implements Serializable {

    protected abstract boolean isValid(T obj);

    /**
     * bean 校验
     *
     * @return
     */
    public boolean isValid() {
        return true;
    }

    /**
     * json对象转android bean对象
     *
     * @param jsonString
     * @throws JSONException
     */
    public void parseJsonToObj(String jsonString) throws JSONException {
        if (jsonString != null) {
            // The type is the first type argument of the runtime class's direct generic
            // superclass, e.g. CCAlbum extends CCBean<CCAlbum> gives CCAlbum; a superclass written
            // without one makes this cast throw ClassCastException.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            Gson gson = new Gson();
            T obj = null;
            try {
                obj = gson.fromJson(jsonString, type);
            } catch (JsonSyntaxException e) {

            }

            // A syntax error leaves obj null, so the subclass's isValid decides whether null is
            // refused here or reaches copy, which then throws and is only printed.
            if (!isValid(obj)) {
                throw new JSONException("Failed to parse json: Lost attributes.");
            }

            try {
                // A throwing getter or setter ends the copy there and is only printed, leaving
                // this bean partly filled.
                copy(obj, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 格式化Java Bean对象转service可接受的json对象
     *
     * @param t java bean类
     * @return
     * @throws JSONException
     */
    public JSONObject formJsonFromObj(T t) throws JSONException {
        if (t == null) {
            return null;
        }

        if (!isValid(t)) {
            throw new JSONException("Failed to form json: Lost attributes.");
        }

        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Gson gson = new Gson();
        // Gson writes the fields directly, so values appear in their stored form rather than
        // through the getters.
        String jsonString = gson.toJson(t, type);
        return new JSONObject(jsonString);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null) {
            if (this == o) {
                result = true;
            } else if (o.getClass() == this.getClass()) {
                CCBean bean = (CCBean) o;
                result = this.hashCode() == bean.hashCode();
            }
        }

        return result;
    }

    /**
     * 将obj1的getter值通过同名setter复制到obj2
     */
    private void copy(Object obj1, Object obj2) throws Exception {

        Method[] obj1Methods = obj1.getClass().getMethods();
        Method[] obj2Methods = obj2.getClass().getMethods();
        for (Method method1 : obj1Methods) {
            String method1Name = method1.getName();
            String method1Subfix = method1Name.substring(3, method1Name.length());
            // Only get-prefixed getters are matched, so is-prefixed boolean getters are not
            // copied, and any conversion the accessors do runs in transit.
            if (method1Name.startsWith("get")) {
                for (Method method2 : obj2Methods) {
                    String method2Name = method2.getName();
                    String method2Subfix = method2Name.substring(3, method2Name.length());
                    if (method2Name.startsWith("set") && method2Subfix.equals(method1Subfix)) {
                        method2.invoke(obj2, method1.invoke(obj1));
                    }
                }
            }
        }
    }


}
