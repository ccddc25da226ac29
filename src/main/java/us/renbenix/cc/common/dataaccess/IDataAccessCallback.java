package us.renbenix.cc.common.dataaccess;

/**
 * 数据获取访问回调
 *
 */
public interface IDataAccessCallback<T> {

    /**
     * 请求执行预处理
     */
    public void onPreAccess();

    /**
     * 请求执行进度
     * @param rate 进度
     */
    public void onProgress(float rate);

    /**
     * 请求执行完成
     * @param t 返回数据
     * @param params 请求参数
     */
    public void onPostAccess(T t, Object... params);
}
