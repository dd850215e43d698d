package zhlh.anbox.cpsp.payws.utils;

import cn.remex.core.RemexStartupEvent;
import cn.remex.core.RemexStartupListener;
import cn.remex.quartz.SchedulerTask;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.Properties;

import zhlh.anbox.cpsp.CpspErrorCode;
import zhlh.anbox.cpsp.commn.CpspAssert;

/**
 * 功能说明：1.定时任务开启控制类 2.属性文件路径修改类
 */
public class CpspPayForAnotherControlInitializer extends RemexStartupListener {

	/**
	 * At startup this schedules the poller to fire at second 0 of every minute. It then points
	 * acpsdk.validateCert.dir in acp_sdk.properties at the unionpay/ folder under the classpath
	 * root.
	 */
	@Override
	public void onRemexStartupEvent(RemexStartupEvent paramApplicationEvent) {

		// 打开代付表的定时任务
		CpspPayForAnotherHandler.getSchedulerHandler().addJob(new SchedulerTask(CpspPayForAnotherHandler.class,
				"CpspPayForAnotherControlInitializer", "CpspPayForAnotherControlInitializer", "0 * * ? * *"));
		// The file is edited in place, so the classpath root has to be a writable directory. Its
		// path is taken decoded from the URL, so a space in it stays a space.
		String root = URI.create(CpspPayForAnotherControlInitializer.class.getResource("/").toString()).getPath();
		changeProperties(root + "acp_sdk.properties", "acpsdk.validateCert.dir", root + "unionpay/");
	}

	/**
	 * 功能说明： 更改properties文件
	 * 
	 * @param url
	 *            properties文件路径
	 * @param key
	 *            properties的key值
	 * @param value
	 *            properties的value值
	 */
	private static void changeProperties(String url, String key, String value) {
		try {
			FileInputStream fs = new FileInputStream(url);
			Properties p = new Properties();
			p.load(fs);
			p.setProperty(key, value);
			// The file is fully loaded before this stream opens, because opening it empties the
			// file. store writes the entries back in no fixed order and without the old comments.
			FileOutputStream fos = new FileOutputStream(url);
			p.store(fos, null);
			fs.close();
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e1) {
			// A missing file and a read or write failure both surface as CPSPES0003.
			CpspAssert.throwCpspException(CpspErrorCode.CPSPES0003, "properties文件路径错误");
		} catch (IOException e) {
			CpspAssert.throwCpspException(CpspErrorCode.CPSPES0003, "加载properties 错误");
		}
	}
}
