/*
 * Builds a multipart/form-data POST by hand: each text field first, then each file read fully into
 * memory, then the closing boundary. The outcome goes to one listener. upload blocks until the
 * server answers, so it belongs off the main thread. The instance and its listener are shared, so
 * setting a listener replaces it for every caller.
 */
package com.bm.yingwang.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 表单字段和多个文件一起用 multipart 上传; 同步执行, 要在工作线程里调用
 */
public class MultiFileUploadUtil {
	/** onUploadDone 的结果码: 服务器应答 200 */
	public static final int UPLOAD_SUCCESS_CODE = 1;
	/** onUploadDone 的结果码: 连接或读写失败 */
	public static final int UPLOAD_FAILED_CODE = 2;
	/**
	 * Fixed once per process when the class loads. Every part and the closing line use this same
	 * value.
	 */
	private static final String BOUNDARY = "----YingwangUpload" + System.currentTimeMillis();
	private static final MultiFileUploadUtil instance = new MultiFileUploadUtil();
	private OnUploadProcessListener listener;

	public static MultiFileUploadUtil getInstance() {
		return instance;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener listener) {
		this.listener = listener;
	}

	/** 上传完成后回调 onUploadDone(结果码, 服务器返回的内容或出错信息) */
	public void upload(String url, Map<String, String> params, Map<String, File> files) {
		int code;
		String message;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			// Each field part is a boundary line, a Content-Disposition header with the name, a
			// blank line, the value, and CRLF.
			for (Map.Entry<String, String> param : params.entrySet()) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
						+ "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
			}
			for (Map.Entry<String, File> file : files.entrySet()) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
						+ "\"; filename=\"" + file.getValue().getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				// The whole file is read into memory before it is written to the connection.
				out.write(read(new FileInputStream(file.getValue())));
				out.write("\r\n".getBytes("UTF-8"));
			}
			// The closing boundary carries the trailing "--" that ends the multipart body.
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
			// getResponseCode completes the request and waits for the server's status.
			int status = connection.getResponseCode();
			code = status == HttpURLConnection.HTTP_OK ? UPLOAD_SUCCESS_CODE : UPLOAD_FAILED_CODE;
			// Only a 200 reads the body. For example, a 500 yields code 2 and the message "http
			// 500".
			message = status == HttpURLConnection.HTTP_OK ? new String(read(connection.getInputStream()), "UTF-8")
					: "http " + status;
			connection.disconnect();
		} catch (IOException e) {
			code = UPLOAD_FAILED_CODE;
			// String.valueOf turns a null exception message into the text "null".
			message = String.valueOf(e.getMessage());
		}
		// The callback runs on whichever thread called upload.
		if (listener != null) {
			listener.onUploadDone(code, message);
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		// Stops when read returns -1 at end of stream, then closes the stream.
		for (int n; (n = in.read(chunk)) > 0;) {
			buffer.write(chunk, 0, n);
		}
		in.close();
		return buffer.toByteArray();
	}

	public interface OnUploadProcessListener {
		void onUploadDone(int responseCode, String message);
	}
}
