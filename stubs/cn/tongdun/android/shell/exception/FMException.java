// Stand-in for the Tongdun agent's exception.
package cn.tongdun.android.shell.exception;

public class FMException extends Exception {
	public FMException(String message) {
		super(message);
	}
}
