package zhlh.anbox.cpsp.payws.channel.chinapay.bs;

import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.bs.Extend;
import cn.remex.bs.anno.BsAnnotation;
import cn.remex.core.RemexApplication;
import cn.remex.util.Judgment;

import java.util.HashMap;

import zhlh.anbox.cpsp.payws.channel.chinapay.utils.ChinaPayUtils;
import zhlh.anbox.cpsp.payws.channel.chinapay.xmlbeans.ChinaPayBean;
import zhlh.anbox.cpsp.payws.utils.PayForAnotherUtils;
import zhlh.anbox.cpsp.payws.xmlbeans.ReqPayForAnother;
import zhlh.anbox.cpsp.payws.xmlbeans.ResPayForAnother;

/**
 * Description 支持银联无卡代付的BS
 * "6"  == 处理中
 * "7"  == 交易未明
 * "3","4","5" == 交易失败
 * "2"  == 退款
 * "1" == 待处理
 * "s" == 成功
 * */
@BsAnnotation
public class ChinaPayAnotherBS {
	/**
	 * Always returns a successful Extend, so callers read the outcome only from respCode: "00"
	 * accepted, "02" in progress, "01" rejected, "03" no reply from ChinaPay.
	 */
	public BsRvo execute(BsCvo bsCvo, BsRvo bsRvo) {
		ReqPayForAnother reqPayForAnother = bsCvo.getBody(ReqPayForAnother.class);
		ResPayForAnother rpfa = new ResPayForAnother();
		
		String merId = ChinaPayUtils.FindMerid(reqPayForAnother.getTransChannel());
		String merName = ChinaPayUtils.FindMerNameByID(merId);
		
		ChinaPayBean chinaPayBean = ChinaPayUtils.getSignForPayOther(reqPayForAnother, merId, merName);
		String returnMasg = ChinaPayUtils.sendMsg(chinaPayBean, "TransUrl");
		// 数据处理
		if(!Judgment.nullOrBlank(returnMasg)){
			// 得到银联返回的信息
			ChinaPayBean chinaPayBean_Back = ChinaPayUtils.getReturn(returnMasg, merId);
			// Send time and order id come from the request bean built above, not from the reply.
			rpfa.setSendTime(chinaPayBean.getMerDate());
			rpfa.setOrderId(chinaPayBean.getMerSeqId());
			HashMap<String, String> ChinaPay_Stat = (HashMap<String, String>) RemexApplication.getBean("ChinaPay_Stat");

			// With "0000", respCode stays "00" unless stat is "6", which becomes "02"; payStat is
			// set only for "s". A stat missing from ChinaPay_Stat gives a null message.
			if("0000".equals(chinaPayBean_Back.getResponseCode())){//控制码
				rpfa.setRespCode(PayForAnotherUtils.succ);
				rpfa.setRespMsg(ChinaPay_Stat.get(chinaPayBean_Back.getStat()));
				if("s".equals(chinaPayBean_Back.getStat())){
					// 代表交易成功
					rpfa.setPayStat(true);
				}else if("6".equals(chinaPayBean_Back.getStat())){
					// 代付中
					rpfa.setRespCode(PayForAnotherUtils.wait);
				}
			}else if("0105".equals(chinaPayBean_Back.getResponseCode())){
				// 带查询交易-重复交易
				rpfa.setRespCode(PayForAnotherUtils.succ);
				rpfa.setRespMsg("\u5e26\u67e5\u8be2\uff0c\u91cd\u590d\u4ea4\u6613");//带查询，重复交易
			}else{
				// Any response code other than "0000" or "0105" is reported as rejected.
				rpfa.setRespCode(PayForAnotherUtils.fail);//返回码为其他
				rpfa.setRespMsg("\u63a5\u53d7\u5931\u8d25");//接受失败
			}
		}else{
			rpfa.setRespCode(PayForAnotherUtils.InternetError);
			rpfa.setRespMsg("\u94f6\u8054\u7f51\u7edc\u9519\u8bef\uff01\uff01\u8bf7\u8054\u7cfb\u6280\u672f\u4eba\u5458");//银联网络错误！！请联系技术人员
		}
		bsRvo.setBody(rpfa);
		bsRvo.setExtend(new Extend(true,""));
		return bsRvo;
	}

}
