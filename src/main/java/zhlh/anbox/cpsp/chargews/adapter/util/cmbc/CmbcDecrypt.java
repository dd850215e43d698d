/*
 * Wraps the DSign component to create and open signed digital envelopes through one shared static
 * instance. Loading the class first finds the web application's classes directory from where this
 * class was loaded. It then rewrites APP_PATH in classes/cmbc/etc/dsign.properties, initialises
 * DSign from that file, and sets the signer DN, recipient DN and UTF-8 on the shared instance.
 * encryptByMyself and decryptByMyself go through that instance. encrypt and decrypt are
 * synchronized because each reads its outcome back from the same DSign object.
 */
package zhlh.anbox.cpsp.chargews.adapter.util.cmbc;

import cn.com.jit.assp.dsign.DSign;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.Properties;

/**
 * 民生银行带签名数字信封的加解密工具类
 */
public class CmbcDecrypt {

	/**
	 * Must stay above the static block: static initialisers run in text order, and the block calls
	 * methods on sed and reads curSystem.
	 */
	static CmbcDecrypt sed = new CmbcDecrypt();

	/**
	 * Only the LINUX prefix checks use it; on other systems the derived path is used without a
	 * leading slash.
	 */
	static String curSystem = System.getProperty("os.name");

	static {
		// 类加载时读取配置文件，写入APP_PATH后初始化签名组件并设置证书参数
		String firstPath = URI.create(CmbcDecrypt.class.getResource("").toString()).getSchemeSpecificPart();
		System.out.println("firstPath路径：" + firstPath);
		// 如果路径中含有信息，说明是file（打包后的使用的情况）
		int startIndex = 0;
		// The path is taken decoded, so a space in it stays a space. Drops the URL scheme. For
		// "file:/opt/app/WEB-INF/lib/a.jar!/...", startIndex is 6 and the kept text starts at "opt/".
		if (firstPath.contains("file:/")) {
			startIndex = firstPath.indexOf("/") + 1;
		}
		// Everything before the last "lib" is kept as the base, e.g.
		// "opt/app/WEB-INF/lib/a.jar!/..." gives "opt/app/WEB-INF/"; a path with no "lib" makes
		// lastIndexOf return -1 and substring throws while the class loads.
		int lastIndex = firstPath.lastIndexOf("lib");
		// 路径
		String configFile = firstPath.substring(startIndex, lastIndex) + "classes/cmbc/etc/dsign.properties";

		// Stripping the scheme also dropped the leading slash, so it is put back on Linux, giving
		// "/opt/app/WEB-INF/classes/cmbc/etc/dsign.properties".
		if (curSystem.toUpperCase().startsWith("LINUX")) {
			configFile = "/" + configFile;
		}

		System.out.println("configFile路径：" + configFile);

		String signCertDN = "CN=示范商户, T=01_000000000000000000, O=生产, O=CMBC Credit Card Center, C=CN";

		String encCertDN = "CN=民生银行信用卡中心, T=99_msyhxykzx, O=生产, O=CMBC Credit Card Center, C=CN";

		String encoding = "UTF-8";

		FileInputStream fs;

		// 读取配置文件，设置APP_PATH后写回
		try {
			fs = new FileInputStream(configFile);

			Properties p = new Properties();

			p.load(fs);

			String webInfoPath = firstPath.substring(startIndex, lastIndex);

			if (curSystem.toUpperCase().startsWith("LINUX")) {
				webInfoPath = "/" + webInfoPath;
			}

			// 设置证书配置目录
			p.setProperty("APP_PATH", webInfoPath + "classes/cmbc/");

			// The file is overwritten in place with the loaded properties plus the new APP_PATH;
			// Properties.store does not keep the original comments or key order and writes a
			// timestamp line.
			FileOutputStream fos = new FileOutputStream(configFile);

			p.store(fos, null);

			fos.close();
			fos = null;
			fs.close();
			fs = null;

		} catch (FileNotFoundException e1) {

			// A missing or unreadable file is only printed; the block still goes on to init, which
			// hands DSign the same path.
			e1.printStackTrace();

			System.out.println("IO 错误");

		} catch (IOException e) {

			e.printStackTrace();

			System.out.println("加载properties 错误");
		}

		// DSign.init runs after APP_PATH is written, so it reads the updated file; the DNs and
		// encoding are set only on sed, so other instances keep null DNs.
		sed.init();
		sed.setSignCertDN(signCertDN);
		sed.setEncCertDN(encCertDN);
		sed.setEncoding(encoding);

	}

	/**
	 * One DSign per instance. getErrorCode, getErrorMessage, getData and getCertInfo read the
	 * state left by the last call on it, so encrypt and decrypt take turns on an instance.
	 */
	DSign ds = new DSign();

	/**
	 * Signer certificate DN for createSignedEnvelop; null unless setSignCertDN is called.
	 */
	private String signCertDN;

	/**
	 * Recipient certificate DN for createSignedEnvelop; null unless setEncCertDN is called.
	 */
	private String encCertDN;

	/**
	 * Charset for turning plaintext into bytes in encrypt and the opened data back into a string
	 * in decrypt; the static block sets UTF-8 on sed.
	 */
	private String encoding = "utf-8";

	/*
	 * 根据配置文件初始化签名组件
	 */
	public void init() {

		// Repeats the static block's path derivation and hands the resulting file to DSign.init, a
		// static call not tied to this instance.
		String firstPath = URI.create(CmbcDecrypt.class.getResource("").toString()).getSchemeSpecificPart();
		System.out.println("firstPath路径：" + firstPath);
		// 如果路径中含有信息，说明是file（打包后的使用的情况）
		int startIndex = 0;
		if (firstPath.contains("file:/")) {
			startIndex = firstPath.indexOf("/") + 1;
		}

		int lastIndex = firstPath.lastIndexOf("lib");
		// 路径
		String configFile = firstPath.substring(startIndex, lastIndex) + "classes/cmbc/etc/dsign.properties";

		if (curSystem.toUpperCase().startsWith("LINUX")) {
			configFile = "/" + configFile;
		}

		System.out.println("configFile路径：" + configFile);

		DSign.init(configFile);
	}

	/*
	 * 设置签名方证书信息，用于加密
	 */

	public void setSignCertDN(String certDN) {
		this.signCertDN = certDN;
	}

	public void setEncCertDN(String certDN) {
		this.encCertDN = certDN;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * 加密
	 * 
	 * @param plainData
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public synchronized String encrypt(String plainData) throws UnsupportedEncodingException {

		// 打数字信封并且签名
		System.out.printf("\n%s %s %s\n", "********************", "打带签名数字信封 - 字符串", "********************");
		// Returns the envelope text, or null on failure, in which case ds holds the error code and
		// message printed below; null reaches the caller unchanged.
		@SuppressWarnings("deprecation")
		String signReturn = ds.createSignedEnvelop(signCertDN, encCertDN, plainData.getBytes(encoding));

		if (signReturn != null) {
			System.out.println("打带签名的数字信封成功 - begin");
			System.out.println(signReturn);
			// The byte length here uses the platform default charset.
			System.out.println("===[" + signReturn.getBytes().length + "]===");
		} else {
			System.out.println("打信封时出现错误，错误号为:" + ds.getErrorCode());
			System.out.println("错误描述" + ds.getErrorMessage());
		}

		return signReturn;

	}

	public synchronized String decrypt(String encryptedData) throws UnsupportedEncodingException {

		// 验信封并且开信封
		System.out.printf("\n%s %s %s\n", "********************", "验带签名数字信封 - 字符串", "********************");
		// 利用证书链和缺省数字签名算法对签名进行验证
		long longSignReturn = ds.verifySignedEnvelop(encryptedData.getBytes());
		String str = null;
		if (longSignReturn == 0) {
			// getData holds the plaintext from the verify call just made, which is why the method
			// is synchronized on the shared instance.
			str = new String(ds.getData(), encoding);
			System.out.println("验带签名的数字信封成功 - 字符串");
			System.out.println("版本号: " + ds.getCertInfo("VS", 3, ""));
			System.out.println("序列号: " + ds.getCertInfo("VS", 2, ""));
			System.out.println("签名证书主题: " + ds.getCertInfo("VS", 0, ""));
			System.out.println("加密证书主题: " + ds.getCertInfo("DC", 0, ""));
			System.out.println("颁发者主题：" + ds.getCertInfo("VS", 1, ""));
		} else {
			System.out.println("验信封时出错，错误号为: " + longSignReturn);
			System.out.println("错误描述" + ds.getErrorMessage());
		}
		// Stays null when verification fails.
		return str;
	}
	
	/**
	 * Uses the shared static instance; returns "" only when the charset is unsupported, and null
	 * when envelope creation fails.
	 */
	public static String encryptByMyself(String plainData){
		String encrypted = "";
		try {
			encrypted = sed.encrypt(plainData);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			System.out.println("加密失败！！");
		}
		
		return encrypted;
	}
	
	/**
	 * Same pattern as encryptByMyself: "" on a charset error, null when verification fails.
	 */
	public static String decryptByMyself(String encryptedData){
		String decrypted = "";
		try {
			decrypted = sed.decrypt(encryptedData);
		} catch (UnsupportedEncodingException e) {
			System.out.println("解密失败！！");
		}
		
		return decrypted;
	}
	
	/**
	 * 对商户数据进行加密，并解密示例报文
	 * @param args
	 * @throws UnsupportedEncodingException
	 */
	public static void main(String[] args) throws UnsupportedEncodingException {
		
		String plainData = "44100201512161461502|1075.39|01|20151216|125903|305610112344100|样例商户|20|201511250001|0|http://test.example/iapi/REST/test/cpsp/CpspCmbcChargeResultConfirmAdapter||0|0||||";

		// 加密
		new CmbcDecrypt();
		String encrypted = encryptByMyself(plainData);
		System.out.println("商户端数据加密成功：" + encrypted);

		String ms = "MIIHngYJKoZIhvcNAQcDoIIHjzCCB4sCAQAxggEPMIIBCwIBADB2MGoxCzAJBgNV%0D%0ABAYTAkNOMSAwHgYDVQQKExdDTUJDIENyZWRpdCBDYXJkIENlbnRlcjE5MDcGA1UE%0D%0AAxMwQ2VydGlmaWNhdGUgQXV0aG9yaXR5IG9mIENNQkMgQ3JlZGl0IENhcmQgQ2Vu%0D%0AdGVyAghmW9bUIXC%2FZzALBgkqhkiG9w0BAQEEgYAhPddEEqiFaxIRLxrVeus3Mo6G%0D%0ACLMUqpOicDOLLJYgfGxPY54euH2vM7xs3RopqH4GBe3zxDPGnT0AV9LfMZPXOqL%2B%0D%0ADL73CDQ6VkhGZgrqsM1z2MiQD7IUiKJ%2F4%2FvcQdYarsosX%2FaiHWI90wx0nll%2BaF6U%0D%0AYyqnF2F%2BedM0nkTF4TCCBnEGBSsOAwIaMBQGCCqGSIb3DQMHBAjw%2BJsgjdNQp4CC%0D%0ABlBCjdW8hKzz7UC44qjWGTXIX%2B9l%2BV3U3YNxG9eEXsRDLQ8evnOvHEmWOaVcDyrx%0D%0AuYKZZK0L9CESTv%2F%2FHMt6RuX2S8xC3XBlg4Abo5pXvOuUxAdqH%2BIP3t3KaiTDzHTK%0D%0As3a6FCG3Rl1Xej9JHMC%2FbeeAez3OwJgmFEAV2xbbXJ2rRe0VA25aXiqBv6bwBika%0D%0AzCySz9Z%2FMHOv27FBTfbKKxNmMPmkGEIfVPkkF3UYTPNWrpbEiy5z3vVr1uJFrSDl%0D%0AIu%2Fij%2BjXAi9Pbb8n7chVUdx4djzpuQ6KSFK3CtjVM1p24ZLl1zyA0M2SNRWLEPN2%0D%0A5g5e7hJ7u7U3FiWx%2F8w9ipjTE45p769%2Bi8tTofcmavq4xVcfc2Zem8Cs3pclgXIM%0D%0AcjGUeZ7ZuxFKfzhmfy%2B9OyXvfL6SPUBDiKBF14AF2HowMLrO63jwZX6UthboYXbj%0D%0A4ERiCcP6I2aw4HCjsOhUuje6oIrhJv%2Boz95tXkqDI0q4Fon%2F8fDV2BSVJA6Ew7b8%0D%0APxv4SZYM1A%2BsooBhf2mFM%2B61BoMBCIb5cIgnw%2BqDnyWtacl57y%2BO2ovMWdQHuNgg%0D%0AY6TVncSjAT5KlXRbtkDNnr%2FriXnNWAR3WL%2BMbY1KciK8x4SMa0F3j%2FqcJG9%2FwQV8%0D%0Ap4Kv5WZuVhGikkBvju8Ew%2BzrMdoqOuvv9Gz1Sb%2Fdfw0MHEB8g1%2FwEjUEPvnKq2hJ%0D%0AwcRnhjJWnmlJSbBmDUNsfdxHcgFIHva70Oc7AkmKSk8wf2VCKnve%2FJdx3QlUtuzy%0D%0AmsvK7%2F4031gw9hrgo9vrSFybZBo7tXMMtWONsmhyFPGocUrytEWGDXBSLJYhf2WS%0D%0AaQS1lqO%2FB3bP3jvNiXhs%2F0t%2FvIeqdCNff8tQLheJxv095%2FXBRJlEoQUeHwRYo1wZ%0D%0AcqagiJeiyV%2FP2yAs3EIiL%2B%2Ft4VSZnIeq%2Fn6uhnbriijwmv9c3sOB1w%2Bivhbgra3M%0D%0A2JQii9Y5daZTMfFPlWJGel8H2WojPSp6GCi30yzILyNcgY3OE4O0VLNzXURAAyrd%0D%0ALKlmxogR6Kxfb11wthyMr6SR4lyURDa2juSCkfZUOVN55xON9etNuCUdG2a5B7De%0D%0AtovNN7i2mmpOz5mLvYaDhFHmMzisivT%2Fymrlb2DVUqdsmKT5Ew9GeGkw0Kch1mg3%0D%0AWHBt6BwUuGmicjFty64Xke1dFTtXJ8GpXQRrS0Zy39lNeUN%2FzlCjBerXo3%2BKY5aA%0D%0Ahn7Z8xePR9mubErqtrLMKnzGjsSSf3AFBe8%2BqS8yabUi99HANYcvZLakaLAagWv5%0D%0AqEbH7MfKtDKrvtCerX7%2Fq14gJUFcrIEHra3%2BgZygVxlajooiivz%2FbW24ps21h27Z%0D%0A1RX3yYWWVHwgv0AkyIRTc%2BkURYWjMsH6PLfX258At6E8Dldb5EBvE7IheBYShrON%0D%0A23cpp2HQYgTRopaH6SNnB%2F%2BcBaca4cjQqfv2AbFbGCyc0UNSqMfi%2Bz9iNos4Ldy%2B%0D%0AyYPf7Bic3fVje%2FkaKWvANcIn6sq6r7Be5YPDUhKjLEwfvDIoVaWB8pbevD9r8SaS%0D%0AwChxm5nI6UYTug6BmqKIQQLaSYOi5OcUxafMyNWA6DA6eCau2PRZZux0Z0X5w2eC%0D%0A0%2BoEnbgJScAhg0TjPEgaPYJaVt5MNfD9rHdzYKzKeKMum43jau152wDazlWnvH8y%0D%0Ado%2BmL0n%2F2GcwscrwPVyTU1QGPHEYFqSEevp66q7LPppl2VL947JRhuHbrkileUds%0D%0AUEofG976SD2VEKhAJaVhspOJIIJ7wk3z2OGRNx81L0rktV%2FEXJVoH%2B1YvyeJIbCI%0D%0ArLegLXtjWvdFef4SaAi62SHC3P9F58eZZREKrGBtQ70qP1FBXjKjRtwQKZbvU4%2FG%0D%0A98Rh9HvDjvejEY91q%2Bu4MepSEkjzwxFYQ68hYfS%2BTn8fN6Gp6XCZc6Jb2SeabHm8%0D%0ANUb7I0Llqd8sQ4NwkfmNbl11srSmqdj7o3xmtp8AC66LjpAi9MhVkuSaFi8sdnH4%0D%0AAyLsPbdzZPL8A%2FAjPVUZaZQBqDKQdn0Ae1bDoa4Qp0uRh7mys46AKdtHwWMPXfbF%0D%0A6JqBwtZqyWzcuTjfGidteR1tyIMpWdblY5aoa2Z7D6LPHLE0CyaQmsL44KVRUWg%2B%0D%0A5KPHULWWnm7DdlGtg3IduCNPg7QaBEUbd6MekRtL9j3V2Q%3D%3D";
		// 解密
		String decryptStr = decryptByMyself(ms);
		
		// Prints null if the envelope did not verify.
		System.out.println(decryptStr);
	}

}
