/*
 * Converts a byte count to megabytes with two decimals, e.g. 1572864 gives '1.50MB'; a size of
 * zero or less gives '0.00MB'.
 */
package cn.zenrevik.tv.bean;

/**
 * 公共自定义方法
 */
public class PublicFunction
{
	/**
	 * 以合适的字符串返回文件大小, 单位MB
	 * @param size
	 * @return
	 */
	public static String formatSize(long size)
	{
		String strSize = "0.00MB";
		if (size > 0)
		{			
			float fsize = size;
			fsize = (fsize / 1024.0f) / 1024.0f;	
			strSize = String.format("%1$.2f", fsize) + "MB";
		}
		return strSize;
	}
}
