/* Stand-in for the in-house framework's model base (cn.remex): the columns every stored row has. */
package cn.remex.db.rsql.model;

import java.io.Serializable;

public class ModelableImpl implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String createTime;
	private String modifyTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}
}
