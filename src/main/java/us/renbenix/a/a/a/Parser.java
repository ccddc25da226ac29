package us.renbenix.a.a.a;

/**
 * 能够把数据解析成不同数据对象的适配器
 */
public abstract class Parser<T> {
	/**
	 * 把数据解析成给定类型的对象
	 * 
	 * @param data
	 *            需要解析的数据
	 * @return 解析完成好的数据
	 */
	public abstract T parser(String data);
}
