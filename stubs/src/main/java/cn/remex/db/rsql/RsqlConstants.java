/* Stand-in for the in-house framework's query constants (cn.remex). */
package cn.remex.db.rsql;

public interface RsqlConstants {
	enum WhereRuleOper {
		eq, ne, in, lt
	}

	enum WhereGroupOp {
		AND, OR
	}
}
