/*
 * Stand-in for a business platform's Bs that receives type notices, result notices and pay-for-another
 * results: it records (logs) each body it receives, as JSON, and answers status true.
 */
package zhlh.anbox.bizplatform;

import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.bs.Extend;
import cn.remex.util.JsonHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public class BizPlatformBs {
	/** Each body received: "class name|JSON". */
	public static final List<String> received = new CopyOnWriteArrayList<String>();

	public BsRvo execute(BsCvo bsCvo, BsRvo bsRvo) {
		Object body = bsCvo.getBody(Object.class);
		String record = (null == body ? "null" : body.getClass().getSimpleName()) + "|" + JsonHelper.toJsonString(body);
		received.add(record);
		Logger.getLogger(BizPlatformBs.class).info("业务平台收到：" + record);
		bsRvo.setExtend(new Extend(true, "OK"));
		return bsRvo;
	}
}
