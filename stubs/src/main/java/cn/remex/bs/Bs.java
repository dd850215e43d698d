/* Stand-in for the in-house framework's business service contract (cn.remex), written from its callers. */
package cn.remex.bs;

public interface Bs {
	BsRvo execute(BsCvo bsCvo, BsRvo bsRvo);
}
