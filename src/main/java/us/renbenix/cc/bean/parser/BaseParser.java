package us.renbenix.cc.bean.parser;

import org.json.JSONObject;

/**
 * 解析Json字符串的基类
 */
public abstract class BaseParser<T> {

    /**
     * Json解析
     * @param jsonObject jsonObject
     * @return 根据需求定, 可能返回null
     */
    public abstract T parser(JSONObject jsonObject);

}
