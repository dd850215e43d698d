/*
 * Stand-in for the host program's part (the in-house framework's web entry, cn.remex): starts the application
 * and serves ?bs=<BsName>&bsCmd=<method>. An XML request body <bsCvo><head/><body/><extend/></bsCvo> gives the
 * body and extend; without one (a form post) both are read from the request parameters. The reply is the BsRvo
 * as XML, or the body itself where it is text.
 */
package cn.remex.web;

import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.bs.Extend;
import cn.remex.bs.Head;
import cn.remex.core.RemexApplication;
import cn.remex.exception.NestedException;
import cn.remex.quartz.SchedulerHandler;
import cn.remex.soa.client.SoaClient;

import com.opensymphony.xwork2.ActionContext;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RemexServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private static final Logger logger = Logger.getLogger(RemexServlet.class);

	@Override
	public void init() throws ServletException {
		RemexApplication.start();
	}

	@Override
	public void destroy() {
		SchedulerHandler.shutdownAll();
		RemexApplication.stop();
	}

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		req.setCharacterEncoding("UTF-8");
		Map<String, Object> params = new HashMap<String, Object>(req.getParameterMap());
		ActionContext.setContext(new ActionContext(new HashMap<String, Object>()));
		ActionContext.getContext().setParameters(params);
		BsRvo rvo;
		try {
			Object body = params, extend = params;
			if (null != req.getContentType() && req.getContentType().contains("xml")) {
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(req.getInputStream());
				body = element(doc, "body");
				extend = element(doc, "extend");
			}
			rvo = SoaClient.invoke(req.getParameter("bs"), req.getParameter("bsCmd"), new BsCvo(new Head(), body, extend));
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			rvo = new BsRvo();
			rvo.setHead(new Head());
			rvo.setExtend(new Extend(false, e instanceof NestedException ? ((NestedException) e).getErrorCode() : null, e.getMessage()));
		} finally {
			ActionContext.setContext(null);
		}
		resp.setCharacterEncoding("UTF-8");
		if (null != rvo && rvo.getBody() instanceof String) {
			resp.setContentType("text/plain");
			resp.getWriter().write((String) rvo.getBody());
		} else {
			resp.setContentType("text/xml");
			com.thoughtworks.xstream.XStream xs = SoaClient.replyXStream();
			if (null != rvo && null != rvo.getBody())
				xs.processAnnotations(rvo.getBody().getClass());
			resp.getWriter().write(xs.toXML(rvo));
		}
	}

	private static BsCvo.Xml element(Document doc, String name) throws Exception {
		NodeList nodes = doc.getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (name.equals(n.getNodeName())) {
				StringWriter w = new StringWriter();
				javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
				t.setOutputProperty("omit-xml-declaration", "yes");
				t.transform(new DOMSource(n), new StreamResult(w));
				return new BsCvo.Xml(w.toString());
			}
		}
		return null;
	}
}
