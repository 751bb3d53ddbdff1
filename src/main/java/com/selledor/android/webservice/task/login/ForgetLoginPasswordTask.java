/*
 * Requests a password reset for an email address. The constructor fixes the request kind to EMAIL.
 * generatePostBody turns it into a form-encoded POST body for the login endpoint, and the outcome
 * goes to the single listener. A return code of 1 reports success with the login token from the
 * response. Any other code passes the code and description through, and transport failures go to
 * the network-error callback with the ErrorType.
 */
package com.selledor.android.webservice.task.login;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.login.entity.ForgetLoginPasswordResponseEntity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

public class ForgetLoginPasswordTask extends WebServiceTask<ForgetLoginPasswordResponseEntity>{

	/**
	 * Dereferenced without a null check in onTaskFailed and onTaskSucceed, so it must not be null.
	 */
	private ForgetLoginPasswordTaskResponseListener listener;

	private ForgetLoginPasswordType forgetLoginPasswordType;

	private String email;
	
	public ForgetLoginPasswordTask(ForgetLoginPasswordTaskResponseListener listener, String email){
		this.listener = listener;
		this.email = email;
		
		// Always EMAIL, as it is the only constant in ForgetLoginPasswordType; for any other value
		// the switch in generatePostBody would add no fields after the event name.
		this.forgetLoginPasswordType = ForgetLoginPasswordType.EMAIL;
		
		setDebug(false);
	}
	
	@Override
	public Type generateResultType() {
		return ForgetLoginPasswordResponseEntity.class;
	}

	@Override
	public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/login/app/appEvent.php";
	}

	@Override
	public Method getMethod() {
		return Method.POST;
	}

	@Override
	public void onTaskFailed(ErrorType errorType) {
		listener.onForgetLoginPasswordNetworkError(errorType);
	}

	@Override
	public String generatePostBody() {		
		StringBuilder postBody = new StringBuilder();
		postBody.append("event=forgotPassword");
		
		switch(forgetLoginPasswordType){
		case EMAIL:
			postBody.append("&email=");
			try {
				postBody.append(URLEncoder.encode(email, "UTF-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			break;
		default:
			break;			
		}
		
		return postBody.toString();
	}

	@Override
	public void onTaskSucceed(ForgetLoginPasswordResponseEntity responsePackage) {
		// Only code 1 is success; zero, negative and every other value take the error path.
		if(responsePackage.getReturnCode() == 1){
			listener.onForgetLoginPasswordResponseSuccess(forgetLoginPasswordType,responsePackage.getLoginToken());
		}
		else{
			listener.onForgetLoginPasswordResponseError(responsePackage.getReturnCode(),responsePackage.getSystemDescription());
		}		
	}
	
	//Listener
	public interface ForgetLoginPasswordTaskResponseListener{
		
		public void onForgetLoginPasswordResponseSuccess(ForgetLoginPasswordType type, String loginToken);
		public void onForgetLoginPasswordResponseError(int returnCode, String systemDescription);
		public void onForgetLoginPasswordNetworkError(ErrorType errorType);
	}
	
	//Enum
	public enum ForgetLoginPasswordType{
		EMAIL;
	}
}
