/*
 * An extend element for replies that adds no fields to Extend. Its constructors only forward
 * status, an optional error code and the message to the superclass.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.businessextend;

import cn.remex.bs.Extend;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("extend")
public class ResBusinessExtend extends Extend {
	private static final long serialVersionUID = 1L;

	public ResBusinessExtend() {
	}

	public ResBusinessExtend(boolean status, String msg) {
		super(status, msg);
	}

	public ResBusinessExtend(boolean status, String errorCode, String msg) {
		super(status, errorCode, msg);
	}

}
