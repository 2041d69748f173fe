/*
 * Sends messages, errors, information and warnings either to a delegate OutputMessage or, when
 * none was given, to standard output. Every routing method asks getOutputMessage for the target,
 * which makes the object its own target when no delegate was set, and prints through systemOut
 * only in that case. The short one-argument forms find the calling method's name from the current
 * stack trace.
 */
package com.syrevia.rdp;

import com.syrevia.rdp.interfaces.OutputMessage;

public class SimpleObject
	implements OutputMessage, RDPVariables
{
	OutputMessage		outputMessage = null;

	public SimpleObject()
	{
	}
	
	public SimpleObject(OutputMessage outputMessage)
	{
		this.outputMessage = outputMessage;
	}
	
	public void systemOut(String message)
	{
		try {
			System.out.println(message);
		} catch (Exception e) {

			out(e);
		}
	}

	public String getOtherInfoForError()
	{
		return "";
	}
	
	@Override
	public void out(Exception error)
	{
		String errorLine = "";
		// Index 1 of a fresh stack trace is the method that called out, so a catch block inside
		// load() gives "load".
		String methodName = new Throwable().getStackTrace()[1].getMethodName();
		// Uses the line number of the first frame in the exception's trace whose method name
		// matches the caller; if none matches, errorLine stays empty.
		for (StackTraceElement trace : error.getStackTrace())
			if (trace.getMethodName().equals(methodName)) {
				errorLine = "(" + trace.getLineNumber() + ")";
				break;
			}
		String otherInfo = getOtherInfoForError();
		// Subclasses can override getOtherInfoForError to add context after SEPARATOR; a null or
		// blank value adds nothing.
		if (otherInfo != null && otherInfo.trim().length() > 0)
			errorLine += SEPARATOR + otherInfo;
		
		out(this, methodName + errorLine, error);
	}

	@Override
	public void out(String message)
	{
		// Checking against this keeps a self-targeted object from calling itself forever and sends
		// its output to standard output instead.
		if (getOutputMessage() != this)
			getOutputMessage().out(message);
		else
			systemOut(message);
	}

	@Override
	public void outm(String message)
	{
		outm(this, new Throwable().getStackTrace()[1].getMethodName(), message);
	}

	@Override
	public void outi(String message)
	{
		outi(this, new Throwable().getStackTrace()[1].getMethodName(), message);
	}

	@Override
	public void outw(String message)
	{
		outw(this, new Throwable().getStackTrace()[1].getMethodName(), message);
	}
	
	protected String showOutObjectName(Object object)
	{
		// A String passed as the object is printed as it is rather than as java.lang.String.
		return object instanceof String ? (String)object : object.getClass().getName();
	}
	
	@Override
	public void out(Object object, String methodName, Exception error)
	{
		if (getOutputMessage() != this)
			getOutputMessage().out(object, methodName, error);
		else
			systemOut(
					"Class:" + showOutObjectName(object) +
					", Method:" + methodName +
					", Error:" + error.getMessage());
	}

	@Override
	public void outm(Object object, String methodName, String message)
	{
		if (getOutputMessage() != this)
			getOutputMessage().outm(object, methodName, message);
		else {
			systemOut(
					"Class:" + showOutObjectName(object) +
					", Method:" + methodName +
					", Message:" + message);
		}
	}

	@Override
	public void outi(Object object, String methodName, String message)
	{
		if (getOutputMessage() != this)
			getOutputMessage().outi(object, methodName, message);
		else {
			systemOut(
					"Class:" + showOutObjectName(object) +
					", Method:" + methodName +
					", Information:" + message);
		}
	}

	@Override
	public void outw(Object object, String methodName, String message)
	{
		if (getOutputMessage() != this)
			getOutputMessage().outw(object, methodName, message);
		else {
			systemOut(
					"Class:" + showOutObjectName(object) +
					", Method:" + methodName +
					", Warning:" + message);
		}
	}
	
	public OutputMessage getOutputMessage()
	{
		// A missing delegate is replaced by this object, so every later call prints to standard
		// output.
		if (outputMessage == null) {
			outputMessage = this;
		}
		return outputMessage;
	}

}
