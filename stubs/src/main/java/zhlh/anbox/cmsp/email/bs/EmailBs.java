/* Stand-in for the message service's mail Bs: it records (logs) the mail it was asked to send and answers sent. */
package zhlh.anbox.cmsp.email.bs;

import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.bs.Extend;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

import zhlh.anbox.cmsp.email.xmlbean.ReqEmail;
import zhlh.anbox.cmsp.email.xmlbean.ResEmail;

public class EmailBs {
	/** Each mail asked for: "to|title|content". */
	public static final List<String> sent = new CopyOnWriteArrayList<String>();

	public BsRvo execute(BsCvo bsCvo, BsRvo bsRvo) {
		ReqEmail mail = bsCvo.getBody(ReqEmail.class);
		String record = Arrays.toString(mail.getTos()) + "|" + mail.getTitle() + "|" + mail.getContent();
		sent.add(record);
		Logger.getLogger(EmailBs.class).info("邮件：" + record);
		ResEmail res = new ResEmail();
		res.setStatus(true);
		res.setMsg("OK");
		bsRvo.setBody(res);
		bsRvo.setExtend(new Extend(true, "OK"));
		return bsRvo;
	}
}
