/* Stand-in for the message service's SMS Bs: it records (logs) the message it was asked to send and answers status 100. */
package zhlh.anbox.cmsp.sms.bs;

import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.bs.Extend;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

import zhlh.anbox.cmsp.sms.xmlbean.ReqShortMessage;
import zhlh.anbox.cmsp.sms.xmlbean.ResShortMessage;

public class ShortMessageBs {
	/** Each message asked for: "phone|content". */
	public static final List<String> sent = new CopyOnWriteArrayList<String>();

	public BsRvo execute(BsCvo bsCvo, BsRvo bsRvo) {
		ReqShortMessage sms = bsCvo.getBody(ReqShortMessage.class);
		sent.add(sms.getPhone() + "|" + sms.getMsgContent());
		Logger.getLogger(ShortMessageBs.class).info("短信：" + sms.getPhone() + "|" + sms.getMsgContent());
		ResShortMessage res = new ResShortMessage();
		res.setStatus("100");
		res.setMessage("OK");
		bsRvo.setBody(res);
		bsRvo.setExtend(new Extend(true, "OK"));
		return bsRvo;
	}
}
