/* Stand-in for the in-house framework's message head (cn.remex), written from its callers. */
package cn.remex.bs;

import java.io.Serializable;

public class Head implements Serializable {
	private static final long serialVersionUID = 1L;
}
