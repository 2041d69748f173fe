/*
 * Turns command-line words and an optional key=value config file into a configured RDPSession, or
 * opens the configurator window instead. getCommad groups each dash-prefixed word with the words
 * after it, loadConfig appends config-file entries not already given, and checkBeforOptions
 * chooses the language before setLanguageMapFromSource loads its texts. launch then runs checkRun,
 * checkShow and, when a non-blank -server is present, setParameters, which all report problems by
 * adding text to a shared errors list. User-visible texts pass through getString, which keys
 * languageMap by hash code and records unknown texts so -save_lang can write them out.
 */
package com.syrevia.rdp.launch;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPSimpleObject;
import com.syrevia.rdp.RDPUtils;
import com.syrevia.rdp.channels.RDPChannelObject;
import com.syrevia.rdp.channels.virtual.RDPChannelCLIPRDR;
import com.syrevia.rdp.channels.virtual.RDPChannelDRDYNVC;
import com.syrevia.rdp.channels.virtual.RDPChannelRDPDR;
import com.syrevia.rdp.channels.virtual.RDPChannelRDPSND;
import com.syrevia.rdp.channels.virtual.rdpdr.devices.PrinterDevice;
import com.syrevia.rdp.channels.virtual.rdpdr.devices.SmartCardDevice;
import com.syrevia.rdp.channels.virtual.rdpdr.devices.fileSystem.local.LocalFileSystemDevice;
import com.syrevia.rdp.channels.virtual.rdpdr.devices.printers.LocalPrinterDevice;
import com.syrevia.rdp.channels.virtual.rdpdr.devices.printers.NetPrinterDevice;
import com.syrevia.rdp.interfaces.RDPFsManager;
import com.syrevia.rdp.interfaces.RDPFsProvider;
import com.syrevia.rdp.interfaces.RDPUsbDevice;
import com.syrevia.rdp.interfaces.RDPUsbManager;
import com.syrevia.rdp.interfaces.RDPUsbProvider;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceAnnounceHeaderObject;
import com.syrevia.rdp.types.clipboard.DIBClipboardHandler;
import com.syrevia.rdp.types.clipboard.TextClipboardHandler;
import com.syrevia.rdp.types.clipboard.UnicodeTextClipboardHandler;
import com.syrevia.rdp.types.remote.RemoteDataManager;
import com.syrevia.rdp.types.remote.usb.structure.RemoteDeviceDescriptor;
import com.syrevia.rdp.types.usb.RDPUsbProviderLocal;
import com.syrevia.rdp.types.usb.USBData;
import com.syrevia.rdp.view.local.configuring.RDPConfigFrame;
import com.syrevia.rdp.view.local.configuring.RDPConfigPanel;
import com.syrevia.utils.UtilsFunc;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.TerminalFactory;

public class LaunchRDPSession extends  RDPSimpleObject {
	/**
	 * Built once by getParameters and reused both for help output and for registering option
	 * descriptions when the language file is saved.
	 */
	LinkedList<Parameter> parameters=null;
	/**
	 * Set by the -log option; while it is non-null, systemOut appends to this file instead of
	 * printing to standard output.
	 */
	File logFile=null;
	/**
	 * Set by -logon_panel in setParameters, or by launch when NLA is requested without a user name
	 * or password; launch calls logonPanel on the session only when this is true and no errors
	 * were collected.
	 */
	boolean isPanel=false;
	/**
	 * Maps an 8-digit hex hash of a source text to its translation; created on first use as a
	 * LinkedHashMap, so the saved language file lists keys in the order they were first seen.
	 */
	Map<String, String> languageMap=null;
	/**
	 * Together with fileSaveLang, set by -save_lang in checkBeforOptions; launch writes the
	 * language map to fileSaveLang as its very last step.
	 */
	boolean saveLang=false;
	File fileSaveLang=null;
	/**
	 * Empty until getLanguageFileName derives it from userLanguage, or set to an absolute path by
	 * -load_lang.
	 */
	String languageFileName=null;
	/**
	 * Empty means the user.language system property is used; -set_lang replaces it.
	 */
	String userLanguage="";
	/**
	 * Created and started by -run_remote_server in checkRun; checkShow reads it for
	 * show_remote_port.
	 */
	RemoteDataManager remoteDataManagerServer=null;
	/**
	 * Created on demand when getResource is asked for a RemoteDataManager; launch closes it on the
	 * no-server path if it exists.
	 */
	RemoteDataManager remoteDataManagerClient=null;


	public LaunchRDPSession(){
		setFullOutm(false);
		setFullOutmStr(false);
	}

	/**
	 * launch later tests getResources() against RDPConfigPanel to decide between the configurator
	 * window and usage output.
	 */
	public LaunchRDPSession(Resources resources){
		super(resources);
		setFullOutm(false);
		setFullOutmStr(false);
	}

	/**
	 * Parses the raw arguments into CommandLine entries, merging the config file and loading
	 * language texts via getRDPCommandLine, before the main launch below.
	 */
	public RDPSession launch(Class<?> clazz, String[] args){
		return launch(clazz, getRDPCommandLine(args));
	}

	public RDPSession launch(Class<?>  clazz, LinkedList<CommandLine> commandLineList) {
		RDPSession rdpSession=null;

		try{
			// The configurator opens when -configurator is present (matched exactly, unlike the
			// case-insensitive checks elsewhere) or when the list is empty outside an
			// RDPConfigPanel. Because loadConfig has already appended entries from an existing
			// default config file, an empty argument list only counts as empty here when no such
			// file was read.
			if ( ((!(this.getResources() instanceof RDPConfigPanel))&&(commandLineList.size()==0))||(getParameterCommand(commandLineList,"configurator")!=null)){
				// Only the construction matters; the variable is never read and no session is
				// created, so launch returns null on this path.
				@SuppressWarnings("unused")
				RDPConfigFrame rdpConfigFrame=new RDPConfigFrame(this,commandLineList);
			}else{
				List<String> errors=new LinkedList<String>();
				// A session is created even when no server is given, so checkRun and checkShow
				// have one to configure; the no-server branch below stops its queues.
				rdpSession=new RDPSession(this.getResources());
				rdpSession.setCommandLineList(commandLineList);

				// checkRun must come before checkShow, because it starts the remote data server
				// whose port show_remote_port reports.
				checkRun(rdpSession,commandLineList,errors);
				checkShow(rdpSession,clazz,commandLineList,errors);

				// Only a -server option with a non-blank value leads to setParameters; without
				// one, this run only prints information.
				boolean isServer=isServer(commandLineList);

				if (isServer){
					setParameters(commandLineList, rdpSession,errors);

					// Any error from checkRun, checkShow or setParameters skips the logon panel
					// and the list is printed instead.
					if (errors.size()==0){
						// NLA (2) or extended NLA (8) needs credentials; ask for them when missing
						if (
								((rdpSession.isFlag(rdpSession.getRequestedProtocols(), 2))||
								(rdpSession.isFlag(rdpSession.getRequestedProtocols(), 8)))&&
								((rdpSession.empty(rdpSession.getUserName()))||(rdpSession.empty(rdpSession.getPassword())))
						){
							isPanel=true;
						}

						if (isPanel){
							rdpSession.logonPanel();
						}
					}else{
						out("");
						// The header depends on the count: one message gives "Error:", two or more
						// give "Errors:", each passed through getString.
						if (errors.size()>1){
							out(getString("Errors")+ ": ");
						}else{
							out(getString("Error")+ ": ");
						}

						for (String errorStr:errors){
							out(errorStr);
						}

						if (!(this.getResources() instanceof RDPConfigPanel)){
							out("");
							showCommandParameters(clazz);
						}
					}
				}else{
					if (!(this.getResources() instanceof RDPConfigPanel)){
						// With no options at all and outside the configurator panel, the usage
						// text is printed because there is nothing to run.
						if (commandLineList.size()==0){
							showCommandParameters(clazz);
						}
					}

					// Without a server the session's queues are stopped and an existing client
					// data manager is closed; passing false avoids creating one just to close it.
					rdpSession.stopQueues();
					RemoteDataManager rdmClient=getRemoteDataManagerClient(false);
		    		if (rdmClient!=null){
		    			rdmClient.close();
		    		}
				}
			}
			// Runs on both the configurator and session paths; it writes nothing unless -save_lang
			// was given and the target file's parent directory exists.
			setLanguageMapToSource(getFileSaveLang());
		}catch (Exception ex){
			// Exceptions are printed rather than thrown, so the caller receives whatever session
			// was created before the failure, or null.
			out(ex);
		}

		return rdpSession;
	}

	/**
	 * Exceptions from parsing or merging are printed and the list is returned as built; getCommad
	 * gives an empty list, not null, for no arguments.
	 */
	public LinkedList<CommandLine> getRDPCommandLine(String[] args){
		LinkedList<CommandLine> commandLineList=null;
		try{
			commandLineList=getCommad(args);
			setRDPCommandLine(commandLineList);
		}catch (Exception ex){
			out(ex);
		}
		return commandLineList;
	}

	public void setRDPCommandLine(LinkedList<CommandLine> commandLineList){
		try{
			// Order matters: config-file entries are merged first so that set_lang, save_lang and
			// load_lang from the file take effect, then the language is chosen, and only then are
			// the texts loaded. Collected messages are printed last.
			loadConfig(commandLineList);

			List<String> messages=checkBeforOptions(commandLineList);
			setLanguageMapFromSource();
			for (String message:messages){
				out(message);
			}
		}catch (Exception ex){
			out(ex);
		}
	}

	public void loadConfig(LinkedList<CommandLine> commandLineList){
		try{
			// minSize becomes the length of the shortest name in commandHandlerNames, since a
			// config key shorter than every known option name cannot be one. If the shortest name
			// had 3 characters, "ab=1" (index 2) and "=x" (index 0) are skipped, and a line
			// without '=' gives -1 and is skipped too.
			int minSize=-1;

	        for (String commandHandlerName:commandHandlerNames ){
	        	if (minSize<1){
	        		minSize=commandHandlerName.length();
	        	}else{
	        		if (minSize>commandHandlerName.length()){
	        			minSize=commandHandlerName.length();
	        		}
	        	}
	        }

	        LinkedList<CommandLine> configList=new LinkedList<CommandLine>();
			// An empty or missing -config_file value falls back to default.rdp in the code
			// directory or the per-user folder.
			String configFileName=getParameter(commandLineList, "config_file" );
			if (UtilsFunc.empty(configFileName)){
				configFileName=getDefaultConfigFileName();
			}

			File configFile=new File( configFileName );
			// The file is read only when there are no options, or when -configurator or
			// -config_file is given; an ordinary command line with options ignores the default
			// file.
			if (
					(configFile.exists())&&
					(configFile.isFile())&&
					((commandLineList.size()==0)||(isParameterCommand(commandLineList,"configurator"))||(isParameterCommand(commandLineList,"config_file")))

			){
				CommandLine command=null;
				byte[] configData=RDPUtils.getBytes(configFile);
				String newStr="";
				int ind=0;
				// The whole file is decoded as UTF-8 and read line by line; StringReader.ready
				// keeps returning true while the reader is open, so the null check on readLine is
				// what ends the loop.
				LineNumberReader reader=new LineNumberReader(new StringReader(new String(configData,"UTF-8")));
				while(reader.ready()){
					newStr=reader.readLine();
					if (newStr==null){
						break;
					}
					newStr=newStr.trim();
					if (!UtilsFunc.empty(newStr)){
						// The split is at the first '=', so a value may itself contain '='; the
						// line was trimmed first, so leading spaces do not count toward the
						// minSize test.
						ind=newStr.indexOf("=");
						if (ind>=minSize){
							command=new CommandLine(this.getResources());
							command.setCommand(newStr.substring(0,ind));
							command.addParameter(newStr.substring(ind+1));
							configList.add(command);
						}
					}

				}
				reader.close();
			}

			// options from the config file are added unless already given on the command line
			boolean isFound=false;
			// For printer, smartcard, fs and show, which may repeat, a config entry counts as
			// already given only if an entry of the same name also has the same value; for other
			// names any same-named entry wins. Names are compared case-sensitively, and appended
			// entries come after all command-line ones, so setParameters handles them later.
			for (CommandLine configCommand:configList){
				isFound=false;
				for (CommandLine command:commandLineList){
					if (configCommand.getCommand().equals(command.getCommand())){
						if (
								(configCommand.getCommand().equals("printer"))||
								(configCommand.getCommand().equals("smartcard"))||
								(configCommand.getCommand().equals("fs"))||
								(configCommand.getCommand().equals("show"))
						){
							if (configCommand.getLine().equals(command.getLine())){
								isFound=true;
								break;
							}
						}else{
							isFound=true;
							break;
						}
					}
				}

				if (!isFound){
					commandLineList.add(configCommand);
				}
			}


		 }catch (Exception ex){
			out(ex);
		 }
	}

	@Override
	public void systemOut(String str){
		// Each call reopens the log file, seeks to its end, appends one line with the platform
		// separator and closes it, so every line is on disk at once and earlier content is kept;
		// the text is encoded with the default charset.
		try{
			if (logFile!=null){
				RandomAccessFile fraf=new RandomAccessFile(logFile, "rw");
				fraf.seek(fraf.length());
				fraf.write(
						(str+System.getProperty("line.separator")).getBytes()
				);
				fraf.close();
			}else{
				System.out.println(str);
			}
		}catch (Exception ex){
			out(ex);
		}
	}

	/**
	 * Each helper formats a template through getString, so the untranslated template, not the
	 * finished message, is the translation key; "Parameter %s is empty." for a command named port
	 * becomes "Parameter port is empty.".
	 */
	public void parameterEmpty(List<String> errors,CommandLine command){
		setErrorCommand(errors,command,"Parameter %s is empty.");
	}

	public void parameterBadly(List<String> errors,CommandLine command){
		setErrorCommand(errors,command,"Parameter %s is badly.");
	}

	public void parameterValueDataBadly(List<String> errors,CommandLine command){
		setErrorValues(errors,"Parameter %s <%s> is badly.", command.getCommand(),command.getLine().trim());
	}

	/**
	 * URL, file and folder messages quote the trimmed option value, while the empty and badly
	 * messages quote the option name.
	 */
	public void urlBadly(List<String> errors,CommandLine command){
		setErrorLine(errors,command,"URL %s is badly.");
	}

	public void fileNotFound(List<String> errors, CommandLine command) {
		setErrorLine(errors,command,"File %s is not found.");
	}

	public void folderNotFound(List<String> errors, CommandLine command){
		setErrorLine(errors,command,"Folder %s is not found.");
	}

	public void setErrorLine(List<String> errors,CommandLine command, String errorStr){
		setErrorValue(errors, errorStr, command.getLine().trim());
	}

	public void setErrorCommand(List<String> errors,CommandLine command, String errorStr){
		setErrorValue(errors, errorStr, command.getCommand());
	}

	/**
	 * String.format ignores surplus arguments but throws if a translated template has more %s than
	 * values supplied, and that exception reaches the caller's catch.
	 */
	public void setErrorValues(List<String> errors,  String errorStr,String value1,String value2){
		errors.add(
				String.format(getString(errorStr),value1,value2)
		);
	}

	public void setErrorValue(List<String> errors,  String errorStr,String value){
		errors.add(
				String.format(getString(errorStr),value)
		);
	}

	/**
	 * Options are applied in list order, so a later option overwrites an earlier one for the same
	 * setting: -width 1024 followed by -size 800x600 leaves width 800. Names match
	 * case-insensitively. The result is true when at least one option set a value, but is forced
	 * to false when no address was set.
	 */
	public boolean setParameters(LinkedList<CommandLine> commandLineList, RDPSession rdpSession,List<String> errors ){
		boolean isSet=false;

		try{
			SmartCardDevice smartcardDevice=null;
			LinkedList<RDPChannelObject> channelList=rdpSession.getVirtualChannels();

			// An exception not caught inside a branch leaves this loop early; the outer catch
			// prints it and the remaining options and the address check are skipped.
			for (CommandLine command: commandLineList){
				if ("server".equals(command.getCommand().toLowerCase())){
					if (isParameter(command, "server" )){
						// The address is stored trimmed; no lookup or validation happens here.
						rdpSession.setAddress(command.getLine().trim());
						isSet=true;
					}else{
						parameterEmpty(errors, command);
					}
		        }else if ("port".equals(command.getCommand().toLowerCase())){
		        	if (isParameter(command, "port" )){
		        		try{
		        			// A value that is not a decimal integer, such as "33a9", is reported
		        			// with both the option name and the value, and the port stays as it
		        			// was.
		        			rdpSession.setPort(Integer.parseInt(command.getLine().trim()));
		        			isSet=true;
		        		}catch (Exception ex){
		        			parameterValueDataBadly(errors, command);
		        		}
		        	}else{
		        		parameterEmpty(errors, command);
		        	}
		        }else if ("domain".equals(command.getCommand().toLowerCase())){
		        	if (isParameter(command, "domain")){
		        		rdpSession.setDomain(command.getLine().trim());
		        		isSet=true;
		        	}else{
		        		parameterEmpty(errors, command);
		        	}
		        }else if ("username".equals(command.getCommand().toLowerCase())){
		        	if (isParameter(command, "username" )){
		        		rdpSession.setUserName(command.getLine().trim());
		        		isSet=true;
		        	}else{
		        		parameterEmpty(errors, command);
		        	}
		        }else if ("password".equals(command.getCommand().toLowerCase())){
		        	if (isParameter(command, "password" )){
		        		rdpSession.setPassword(command.getLine().trim());
		        		isSet=true;
		        	}else{
		        		parameterEmpty(errors, command);
		        	}
		        }else if ("sec_protocols".equals(command.getCommand().toLowerCase())){
		        		// Tokens are ORed as bits and unknown words are ignored; "rdp" adds
		        		// nothing, so "rdp,tls" gives 1, "nla,nlaex" gives 10, and a list of only
		        		// rdp or only unknown words gives 0. This option never marks isSet and
		        		// replaces any earlier value.
		        		String str="";
		        		int securityProtocols=0;

		        		StringTokenizer paramsTokens=new StringTokenizer(command.getLine().trim(),",");

		    			while(paramsTokens.hasMoreTokens()){
		    				str= paramsTokens.nextToken().trim().toLowerCase();

		    				if (!empty(str)){
		    					if (str.equalsIgnoreCase("rdp")){
		    						securityProtocols|= 0;
		    					}else if (str.equalsIgnoreCase("tls")){
		    						securityProtocols|= 1;
		    					}else if (str.equalsIgnoreCase("nla")){
		    						securityProtocols|= 2;
		    					}else if (str.equalsIgnoreCase("nlaex")){
		    						securityProtocols|= 8;
		    					}
		    				}

		        		}

		        		rdpSession.setRequestedProtocols(securityProtocols);
		        }else if ("width".equals(command.getCommand().toLowerCase())){
		        	if (isParameter(command, "width" )){
		        		try{
		        			rdpSession.setWidth(Integer.parseInt(command.getLine().trim()));
		        			isSet=true;
		        		}catch (Exception ex){
		        			parameterValueDataBadly(errors, command);
		        		}
		        	}else{
		        		parameterEmpty(errors, command);
		        	}
		        }else if ("height".equals(command.getCommand().toLowerCase())){
		        	if (isParameter(command, "height" )){
		        		try{
		        			rdpSession.setHeight(Integer.parseInt(command.getLine().trim()));
		        			isSet=true;
		        		}catch (Exception ex){
		        			parameterValueDataBadly(errors, command);
		        		}
		        	}else{
		        		parameterEmpty(errors, command);
		        	}
		        }else if ("size".equals(command.getCommand().toLowerCase())){
		        	if (isParameter(command, "size" )){
		        		// The value is lower-cased so "1024X768" works like "1024x768", giving
		        		// width 1024 and height 768; text without an x is reported as badly
		        		// formed, and because width is set before height is parsed, "800xabc" sets
		        		// width 800 and then reports the value.
		        		String str=command.getLine().toLowerCase().trim();
		        		int index=str.indexOf("x");
		        		if (index!=-1){
		        			try{
		        				rdpSession.setWidth(Integer.parseInt(str.substring(0,index).trim()));
			        			rdpSession.setHeight(Integer.parseInt(str.substring(index+1).trim()));
			        			isSet=true;
		        			}catch (Exception ex){
			        			parameterValueDataBadly(errors, command);
			        		}

		        		}else{
		        			parameterBadly(errors, command);
		        		}
		        	}else{
		        		parameterEmpty(errors, command);
		        	}
		        }else if ("color_depth".equals(command.getCommand().toLowerCase())){
		        	if (isParameter(command, "color_depth" )){
		        		try{
		        			rdpSession.setColorDepth(Integer.parseInt(command.getLine().trim()));
		        			isSet=true;
		        		}catch (Exception ex){
		        			parameterValueDataBadly(errors, command);
		        		}
		        	}else{
		        		parameterEmpty(errors, command);
		        	}
		        }else if ("codepage".equals(command.getCommand().toLowerCase())){
		        	if (isParameter(command, "codepage" )){
		        		try{
		        			rdpSession.setANSICodePage(Integer.parseInt(command.getLine().trim()));
		        			isSet=true;
		        		}catch (Exception ex){
		        			parameterValueDataBadly(errors, command);
		        		}
		        	}else{
		        		parameterEmpty(errors, command);
		        	}
		        }else if ("keyboard_layout".equals(command.getCommand().toLowerCase())){
		        	if (isParameter(command, "keyboard_layout" )){
		        		try{
		        			rdpSession.setKeyboardLayout(Integer.parseInt(command.getLine().trim()));
		        			isSet=true;
		        		}catch (Exception ex){
		        			parameterValueDataBadly(errors, command);
		        		}
		        	}else{
		        		parameterEmpty(errors, command);
		        	}
		        }else if ("keyboard_type".equals(command.getCommand().toLowerCase())){
		        	if (isParameter(command, "keyboard_type" )){
		        		try{
		        			rdpSession.setKeyboardType(Integer.parseInt(command.getLine().trim()));
		        			isSet=true;
		        		}catch (Exception ex){
		        			parameterValueDataBadly(errors, command);
		        		}
		        	}else{
		        		parameterEmpty(errors, command);
		        	}
		        }else if ("shell".equals(command.getCommand().toLowerCase())){
		        	if (isParameter(command, "shell" )){
		        		rdpSession.setShell(command.getLine().trim());
		        		isSet=true;
		        	}else{
		        		parameterEmpty(errors, command);
		        	}
		        }else if ("folder".equals(command.getCommand().toLowerCase())){
		        	if (isParameter(command, "folder" )){
		        		rdpSession.setFolder(command.getLine().trim());
		        		isSet=true;
		        	}else{
		        		parameterEmpty(errors, command);
		        	}
		        }else if ("sound".equals(command.getCommand().toLowerCase())){
		            // -sound adds a sound channel with these options and also makes sure the RDPDR
		            // channel exists, creating it on first use.
		            RDPChannelRDPSND rdpChannelRDPSND=new RDPChannelRDPSND(rdpSession);
		            rdpChannelRDPSND.setOptions(0xC0000000);
		            channelList.add(rdpChannelRDPSND);

		            getRDPChannelRDPDR(rdpSession);
		            isSet=true;
		        }else if ("performance_flags".equals(command.getCommand().toLowerCase())){
		        		// each flag is given either by its index or by its name
		        		boolean isSearchData=false;
		        		// Indexes are tried first, so "3" selects element 3 of
		        		// performanceFlagsIntArray, while a number outside the array, such as
		        		// "99", falls through to the name search and is reported; "0,3,6" ORs
		        		// elements 0, 3 and 6.
		        		int performanceFlagsValue=0;
		        		int performanceFlagsIndex=-1;
		        		String str="";
		        		StringTokenizer paramsTokens=new StringTokenizer(command.getLine().trim(),",");

		        		while(paramsTokens.hasMoreTokens()){
		        			isSearchData=false;
		        			performanceFlagsIndex=-1;

		        			str= paramsTokens.nextToken().trim();

		        			if (!empty(str)){
		        				try{
		        					performanceFlagsIndex=Integer.parseInt(str);
		        				}catch (Exception ex){
		        					performanceFlagsIndex=-1;
		        				}

		        				if ((performanceFlagsIndex>-1)&&(performanceFlagsIndex<performanceFlagsIntArray.length)){
		        					performanceFlagsValue|=performanceFlagsIntArray[performanceFlagsIndex];
		        					isSearchData=true;
		        				}

		        				if (!isSearchData){
		        					for (int i=0;i<performanceFlagsStringArray.length;i++){
		        						if (str.equalsIgnoreCase(performanceFlagsStringArray[i])){
		        							performanceFlagsValue|=performanceFlagsIntArray[i];
		        							isSearchData=true;
		        							break;
		        						}
		        					}
		        				}

		        				if (!isSearchData){
		        					setErrorValues(errors,"Parameter \"%s\" for %s is badly.",str,command.getCommand());
		        				}
		        			}

		        		}

		        		// The session is updated only when some bit was chosen, so a list where
		        		// every token is bad leaves the previous flags in place; this option never
		        		// marks isSet.
		        		if (performanceFlagsValue>0){
		        			rdpSession.setPerformanceFlags(performanceFlagsValue);
		        		}
		        }else if ("audio_input".equals(command.getCommand().toLowerCase())){
		        	// Microphone input is marked and the DRDYNVC channel ensured;
		        	// getRDPChannelDRDYNVC adds that channel at most once even if redirect_usb
		        	// already asked for it.
		        	rdpSession.setMicrophone(true);
		            getRDPChannelDRDYNVC(rdpSession);
		            isSet=true;
		        }else if ("audio_format".equals(command.getCommand().toLowerCase())){
		        	String str="";

		        	LinkedList<Integer> audioFormatSupportList=rdpSession.getAudioFormatSupportList();
		        	// The session's list is cleared and refilled, so the last -audio_format wins;
		        	// tokens that are not integers are skipped silently, so "1,x,5" gives [1, 5]
		        	// and "x" alone falls back to [1].
		        	audioFormatSupportList.clear();

		        	StringTokenizer paramsTokens=new StringTokenizer(command.getLine().trim(),",");

		            while(paramsTokens.hasMoreTokens()){
		            	str= paramsTokens.nextToken().trim();
		                if (!empty(str)){
		                	try{
		                		Integer intVal=Integer.parseInt(str);
		                		audioFormatSupportList.add(intVal);
		                	}catch (Exception ex){
		        			}
		                }
		            }

		            if (audioFormatSupportList.size()==0){
		            	audioFormatSupportList.add(1);
		            }

		            isSet=true;
		        }else if ("clipboard".equals(command.getCommand().toLowerCase())){
		            RDPChannelCLIPRDR rdpChannelCLIPRDR=new RDPChannelCLIPRDR(rdpSession);
		            // The clipboard channel gets Unicode text, plain text and DIB handlers, in
		            // that order, before it joins the session's channel list.
		            rdpChannelCLIPRDR.setOptions(0xC0A00000);

		            rdpChannelCLIPRDR.addClipboardHandler(new UnicodeTextClipboardHandler(rdpSession));
		            rdpChannelCLIPRDR.addClipboardHandler(new TextClipboardHandler(rdpSession));
		            rdpChannelCLIPRDR.addClipboardHandler(new DIBClipboardHandler(rdpSession));
		            channelList.add(rdpChannelCLIPRDR);

		            isSet=true;
		        }else if ("printer".equals(command.getCommand().toLowerCase())){
		        	if (isParameter(command, "printer" )){
		        		try{
		        			// The value is split on commas into DOS name, local printer name,
		        			// driver name and default flag, so names cannot contain commas; a
		        			// missing field makes nextToken throw, which is reported as badly
		        			// formed. Any default text other than "true", in any case, gives
		        			// false.
		        			StringTokenizer paramsTokens=new StringTokenizer(command.getLine().trim(),",");
		        			PrinterDevice printerDevice=new LocalPrinterDevice(rdpSession );
		        			printerDevice.getDeviceAnnounceHeader().setPreferredDosName(paramsTokens.nextToken().trim());
		        			printerDevice.setPrinterName(paramsTokens.nextToken().trim());
		        			printerDevice.setDriverName(paramsTokens.nextToken().trim());
		        			printerDevice.setDefaultPrinter(Boolean.parseBoolean(paramsTokens.nextToken().trim().toLowerCase()));

		        			boolean isPrinter=false;
		        			// A printer absent from the local print services is reported as an
		        			// error, yet the device is still added to the RDPDR channel.
		        			for (PrintService printService:PrintServiceLookup.lookupPrintServices(null,null)){
		        				if (printerDevice.getPrinterName().equals(printService.getName())){
		        					isPrinter=true;
		        					break;
		        				}
		        			}
		        			if (!isPrinter){
		        				setErrorValue(errors,"Printer \"%s\" in not found on system.", printerDevice.getPrinterName());
		        			}

		        			addDevice(rdpSession,printerDevice);
		        		}catch (Exception ex){
		        			parameterBadly(errors, command);
		        		}
		        		isSet=true;
		        	}else{
		        		parameterEmpty(errors, command);
		        	}
		        }else if ("net_raw_printer".equals(command.getCommand().toLowerCase())){
		        	if (isParameter(command, "net_raw_printer" )){
		        		try{
		        			// Six comma fields: DOS name, printer name, driver name, address, port
		        			// and default flag; no local print service lookup is made, and a
		        			// non-numeric port or a missing field is reported as badly formed.
		        			StringTokenizer paramsTokens=new StringTokenizer(command.getLine().trim(),",");
		        			PrinterDevice printerDevice=new NetPrinterDevice(rdpSession );
		        			printerDevice.getDeviceAnnounceHeader().setPreferredDosName(paramsTokens.nextToken().trim());
		        			printerDevice.setPrinterName(paramsTokens.nextToken().trim());
		        			printerDevice.setDriverName(paramsTokens.nextToken().trim());
		        			((NetPrinterDevice)printerDevice).setAddress(paramsTokens.nextToken().trim());
		        			((NetPrinterDevice)printerDevice).setPort(Integer.parseInt(paramsTokens.nextToken().trim()));
		        			printerDevice.setDefaultPrinter(Boolean.parseBoolean(paramsTokens.nextToken().trim().toLowerCase()));
		        			addDevice(rdpSession,printerDevice);
		        		}catch (Exception ex){
		        			parameterBadly(errors, command);
		        		}
		        		isSet=true;
		        	}else{
		        		parameterEmpty(errors, command);
		        	}
		        }else if ("smartcard".equals(command.getCommand().toLowerCase())){
		        	boolean isSmartcard=false;

		        	// One SmartCardDevice with DOS name SCARD is shared by every -smartcard entry
		        	// in this call; later entries only add readers to it.
		        	if (smartcardDevice==null){
		        		smartcardDevice=new SmartCardDevice(rdpSession);
		        		smartcardDevice.getDeviceAnnounceHeader().setPreferredDosName("SCARD");
		        		addDevice(rdpSession,smartcardDevice);
		        	}

		        	String str= command.getLine().trim();

		        	// With no value, every terminal that currently holds a card is added under its
		        	// own name on both sides; if none has a card, "Smartcard not found." is added
		        	// to the errors.
		        	if (empty(str)){
		        		TerminalFactory factory = TerminalFactory.getDefault();
		        		List<CardTerminal> cardTerminalsList = factory.terminals().list();
		        		for (CardTerminal cardTerminal:cardTerminalsList){
		        			if (cardTerminal.isCardPresent()){
		        				smartcardDevice.addLocalReader(cardTerminal.getName(), cardTerminal.getName() );
		        				isSmartcard=true;
		        			}
		        		}
		        		isSet=true;
		        	}else{
		        		// Given a value, the first field is the local reader name and the optional
		        		// second is the server-side name, passed as an empty string when absent.
		        		StringTokenizer paramsTokens=new StringTokenizer(command.getLine().trim(),",");
		            	try{
		            		String smartcardLocalName=paramsTokens.nextToken().trim();
		            		String smartcardServerName="";
		            		if (paramsTokens.hasMoreTokens()){
		            			smartcardServerName=paramsTokens.nextToken().trim();
		            		}
		            		smartcardDevice.addLocalReader(smartcardLocalName,smartcardServerName);
		            		isSmartcard=true;
		        			isSet=true;
		            	}catch (Exception ex){
		        			parameterBadly(errors, command);
		        		}
		            }

		        	if (!isSmartcard){
		        		errors.add(getString("Smartcard not found."));
		        	}
		        }else if ("fs".equals(command.getCommand().toLowerCase())){
		        	// Three comma fields: DOS name, device name and local path; the path goes to a
		        	// manager obtained from the session's provider under the name "local" with an
		        	// empty parameter map, and a missing field is reported as badly formed.
		        	StringTokenizer paramsTokens=new StringTokenizer(command.getLine().trim(),",");
            		try{

		    			LocalFileSystemDevice localFileSystemDevice=new LocalFileSystemDevice(rdpSession);
		    			localFileSystemDevice.getDeviceAnnounceHeader().setPreferredDosName(paramsTokens.nextToken().trim());
		    			localFileSystemDevice.setDeviceName(paramsTokens.nextToken().trim());

		    			RDPFsProvider rdpFsProvider=rdpSession.getRdpFsProvider();

		    			Map<Object,Object> parameters=new HashMap<Object,Object>();
		    			RDPFsManager rdpFsManager=rdpFsProvider.getRDPFsManager("local",parameters);

		    			rdpFsManager.setPathName(paramsTokens.nextToken().trim());

		    			localFileSystemDevice.setRdpFsManager(rdpFsManager);
		    			addDevice(rdpSession,localFileSystemDevice);
		    			isSet=true;
            		}catch (Exception ex){
            			parameterBadly(errors, command);
            		}
		        }else if ("log".equals(command.getCommand().toLowerCase())){
		        	// A blank value logs to log.txt in the working directory; an existing file is
		        	// deleted so each run starts a fresh log, and every later systemOut call
		        	// writes there.
		        	if (!empty(command.getLine())){
		        		logFile=new File(command.getLine());
		        	}else{
		        		logFile=new File("log.txt");
		        	}

		        	if (
		        			(logFile.exists())&&
		        			(logFile.isFile())
		        	){
		        		logFile.delete();
		        	}
		        }else if ("track".equals(command.getCommand().toLowerCase())){
		        	rdpSession.setTrack(true);
		        }else if ("error".equals(command.getCommand().toLowerCase())){
		        	rdpSession.setShowError(true);
		        }else if ("fullscreen".equals(command.getCommand().toLowerCase())){
		        	// The size comes from the default screen's current display mode and, like
		        	// -size, is overwritten by any later width, height or size option.
		        	GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		        	rdpSession.setWidth(gd.getDisplayMode().getWidth());
		        	rdpSession.setHeight(gd.getDisplayMode().getHeight());
		        }else if ("save_license".equals(command.getCommand().toLowerCase())){
		        	// The name is stored trimmed; an exception from the setter is reported with
		        	// the URL message.
		        	try{
		        		rdpSession.setSaveLicenseName(
		        			command.getLine().trim()
		        		);
		        		isSet=true;
		        	}catch (Exception ex){
		        		urlBadly(errors, command);
		        	}
		        }else if ("load_license".equals(command.getCommand().toLowerCase())){
		        	try{
		        		rdpSession.setLoadLicenseName(
		        			command.getLine().trim()
		        		);
		        		isSet=true;
		        	}catch (Exception ex){
		        		urlBadly(errors, command);
		        	}
		        }else if ("logon_panel".equals(command.getCommand().toLowerCase())){
		        	// Forces the logon panel in launch even when user name and password are both
		        	// given.
		        	try{
		        		isPanel=true;
		        	}catch (Exception ex){
		        		urlBadly(errors, command);
		        	}
		        }else if ("window_icon".equals(command.getCommand().toLowerCase())){
		        	// Only the file's existence is checked here; a missing file is reported and
		        	// the icon itself is not read.
		        	File file=new File(command.getLine().trim());

		        	if (file.exists()){
		        		isSet=true;
		        	}else{
		        		fileNotFound(errors,command);
		        	}
		        }
			}

			// Checked after all options, so -server may appear anywhere; without it the errors
			// gain "Address is not set." and the result is false.
			if (empty(rdpSession.getAddress())){
				isSet=false;
				errors.add(getString("Address is not set."));
			}

		}catch (Exception ex){
			out(ex);
		}

		return isSet;
	}

	/**
	 * Scans the session's channels for an existing DRDYNVC channel and creates one with fixed
	 * options only when none is found, so repeated calls from audio_input and redirect_usb share
	 * one channel; it returns null only when an exception occurs before creation.
	 */
	public RDPChannelDRDYNVC getRDPChannelDRDYNVC(RDPSession rdpSession){
		RDPChannelDRDYNVC rdpChannelDRDYNVC=null;
		try{
			LinkedList<RDPChannelObject> channelList=rdpSession.getVirtualChannels();
			for (RDPChannelObject channelObject:channelList){
            	if (channelObject instanceof RDPChannelDRDYNVC){
            		rdpChannelDRDYNVC=(RDPChannelDRDYNVC)channelObject;
            	}
            }
            if (rdpChannelDRDYNVC==null){
            	rdpChannelDRDYNVC=new RDPChannelDRDYNVC( rdpSession);
            	rdpChannelDRDYNVC.setOptions(0xC0800000);
            	channelList.add(rdpChannelDRDYNVC);
            }
		}catch (Exception ex){
			out(ex);
		}
		return rdpChannelDRDYNVC;
	}

	/**
	 * Same find-or-create pattern for the RDPDR channel, stopping at the first match; sound,
	 * printers, smartcards and file systems all go through it.
	 */
	public RDPChannelRDPDR getRDPChannelRDPDR(RDPSession rdpSession){
		RDPChannelRDPDR rdpChannelRDPDR=null;
		try{
			LinkedList<RDPChannelObject> channelList=rdpSession.getVirtualChannels();
			for (RDPChannelObject channelObject:channelList){
            	if (channelObject instanceof RDPChannelRDPDR){
            		rdpChannelRDPDR=(RDPChannelRDPDR)channelObject;
            		break;
            	}
            }

            if (rdpChannelRDPDR==null){
	            rdpChannelRDPDR=new RDPChannelRDPDR(rdpSession);
	            rdpChannelRDPDR.setOptions(0x80800000);
	            channelList.add(rdpChannelRDPDR);
            }
		}catch (Exception ex){
			out(ex);
		}

		return rdpChannelRDPDR;
	}

	/**
	 * Every redirected device joins the single RDPDR channel, which is created on first use; a
	 * null device is ignored.
	 */
	public void addDevice(RDPSession rdpSession,DeviceAnnounceHeaderObject deviceAnnounceHeaderObject){
		try{
			RDPChannelRDPDR rdpChannelRDPDR=getRDPChannelRDPDR( rdpSession);
			if (
					(deviceAnnounceHeaderObject!=null)&&
					(rdpChannelRDPDR!=null)
			){
				rdpChannelRDPDR.addDevice(deviceAnnounceHeaderObject);
			}
		}catch (Exception ex){
			out(ex);
		}
	}

	/**
	 * name must be given in lower case, since only the command side is lower-cased; the value must
	 * be non-blank, so "-port" with nothing after it fails.
	 */
	public boolean isParameter(CommandLine command, String name){
		if (name.equals(command.getCommand().toLowerCase())){
			if (!empty(command.getLine())){
				return true;
			}
        }
		return false;
	}

	/**
	 * The first -server with a non-blank value decides; a blank -server alone gives false, and
	 * setParameters is then never reached.
	 */
	public boolean isServer(LinkedList<CommandLine> commandLineList){
		boolean isServer=false;
		try{
			for (CommandLine command: commandLineList){
				if ("server".equals(command.getCommand().toLowerCase())){
					if (!empty(command.getLine())){
						isServer=true;
						break;
					}
		        }
			}
		}catch (Exception ex){
			out(ex);
		}
		return isServer;
	}

	/**
	 * set_lang is handled in a first pass because getLanguageFileName caches its result and
	 * getLanguageFile calls it for save_lang; in a single pass the file name could be fixed before
	 * the chosen language is known. Only names in commandHandlerNames are considered.
	 */
	public List<String> checkBeforOptions(LinkedList<CommandLine> commandLineList){
		LinkedList<String> messages=new LinkedList<String>();
		String commandStr="";
		try{
			for (CommandLine command: commandLineList){
				commandStr=command.getCommand();

				if (equals(commandStr,commandHandlerNames)){
					if ("set_lang".equals(command.getCommand().toLowerCase())){
						if (!UtilsFunc.empty(command.getLine().trim())){
							setUserLanguage(command.getLine().trim());
						}else{
							parameterBadly(messages, command);
						}
					}
				}
			}
			File file=null;

			for (CommandLine command: commandLineList){
				commandStr=command.getCommand();

				if (equals(commandStr,commandHandlerNames)){
					if ("save_lang".equals(command.getCommand().toLowerCase())){
						setSaveLang(true);
						// The default target is the language file next to the code; a value
						// replaces it with the given path.
						file=getLanguageFile();
						if (!UtilsFunc.empty(command.getLine())){
							file=new File(command.getLine().trim());
						}

						setFileSaveLang(file);
					}else if ("load_lang".equals(command.getCommand().toLowerCase())){
						if (!UtilsFunc.empty(command.getLine())){
							file=new File(command.getLine().trim());
							// Only an existing file is accepted, and its absolute path becomes
							// languageFileName.
							if (file.exists()){
								setLanguageFileName(file.getAbsolutePath());
							}else{
								fileNotFound(messages, command);
							}
						}else{
							parameterBadly(messages, command);
						}
					}
				}
			}
		}catch (Exception ex){
			out(ex);
		}
		return messages;
	}

	/**
	 * Handles informational options, printing as each is found, and returns true when at least one
	 * was recognised; it runs whether or not a server is given.
	 */
	public boolean checkShow(RDPSession rdpSession,Class<?> clazz,LinkedList<CommandLine> commandLineList, List<String> errors){
		boolean isSet=false;
		String commandStr="";
		try{
			for (CommandLine command: commandLineList){
				commandStr=command.getCommand();

				if (equals(commandStr,commandHandlerNames)){
					if ("show".equals(command.getCommand().toLowerCase())){
			        	show(rdpSession, command,errors);
			        	isSet=true;
			        }else if ("version".equals(command.getCommand().toLowerCase())){
			        	// The development-mode suffix is added only when the session reports that
			        	// mode.
			        	out("0.14 beta"+(rdpSession.isDevelopmentMode()?" ("+ getString("development mode)")+"":""));
			        	isSet=true;
			        }else if ("info".equals(command.getCommand().toLowerCase())){
			        	out(getString("Copyright(C)")
			        			+" "+getString("LLC Sample Vendor")
			        			+" 2007-"+Calendar.getInstance().get(Calendar.YEAR)+". "
			        			+getString("All rights reserved.")
			            );
			        	out(getString("Exampleland, Sample Region, Sampletown"));
			        	out(getString("http://www.vendor.example/en"));
			        	out("info@vendor.example");
			        	isSet=true;
			        }else if ("license".equals(command.getCommand().toLowerCase())){
			        	// The whole agreement text is one translation key, so a language file
			        	// translates it as a single entry.
			        	out(getString("Licensing agreement.\r\nPlease read attentively this Agreement before using the program.By accepting this\r\nAgreement, you agree to become a licensee and express your complete agreement to all\r\nregulations and conditions of this license Agreement. If you are not satisfied with\r\nthe conditions, described in it, then remove the program. The GrapeRDP application,\r\nofficial documentation for the application and other information is exclusive\r\nproperty of LLC Sample Vendor. All rights to intellectual property and copyrights\r\nrelated to the GrapeRDP application,its documentation are owned by LLC Sample Vendor.\r\nIt is permitted:\r\n- free to use this version of the GrapeRDP application on your computer;\r\nIt is not permitted:\r\n- to repeat the logic of the GrapeRDP application in any programming language;\r\n- to change the name of the GrapeRDP application;\r\n- to make decompilation or disassembling the GrapeRDP application;\r\n- to make any changes to the program or its part and also in services and materials\r\n  that are included in the GrapeRDP application;\r\n- to provide its loan, lease, gift, donation or transfer to another user;\r\n\r\nFor commercial and non- commercial use of the contact the company LLC Sample Vendor.\r\n"));
			        	out("");
			        	out(getString("Copyright(C)")
			        			+" "+getString("LLC Sample Vendor")
			        			+" 2007-"+Calendar.getInstance().get(Calendar.YEAR)+". "
			        			+getString("All rights reserved.")
			            );
			        	out(getString("Exampleland, Sample Region, Sampletown"));
			        	out(getString("http://www.vendor.example/en"));
			        	out("info@vendor.example");
			        	isSet=true;
			        }else if ("help".equals(command.getCommand().toLowerCase())){
						showCommandParameters(clazz);
						isSet=true;
			        }else if ("lang".equals(command.getCommand().toLowerCase())){
			        	// Shows default and selected language and file name; calling
			        	// getLanguageFileName here may fix the cached file name.
			        	out(getString("Default user language")+": "+getUserDefaultLanguage());
			        	out(getString("Default language file name")+": "+this.getLanguageDefaultFileName());

			        	out(getString("Set user language")+": "+getUserLanguage());
			        	out(getString("Set language file name")+": "+this.getLanguageFileName());

						isSet=true;
			        }else if ("show_remote_port".equals(command.getCommand().toLowerCase())){
			        	// The port is printed only when -run_remote_server created a server in
			        	// checkRun and it reports itself working; otherwise this option prints
			        	// nothing.
			        	if (
			        			(getRemoteDataManagerServer()!=null)&&
			        			(getRemoteDataManagerServer().isWork())
			        	){
			        		out(getString("The server listens to the port ")+getRemoteDataManagerServer().getServerSocket().getLocalPort()+"");
			        	}

			        }
				}

			}
		}catch (Exception ex){
			out(ex);
		}
		return isSet;
	}

	/**
	 * Three separate passes run in fixed order, so every library folder is registered before any
	 * USB manager is requested, and the remote data server starts last; the result is true when a
	 * folder was added or a server started.
	 */
	public boolean checkRun(RDPSession rdpSession, LinkedList<CommandLine> commandLineList, List<String> errors){
		boolean isSet=false;
		try{
			for (CommandLine command: commandLineList){
				if ("lib_folder".equals(command.getCommand().toLowerCase())){
					File file=new File(command.getLine().trim());
					// A path that is missing or is a regular file is reported with the folder
					// message.
					if (file.exists()&&file.isDirectory()){
						rdpSession.addLibraryFolder(file);
						isSet=true;
					}else{
						folderNotFound(errors,command);
					}
				}
			}
			for (CommandLine command: commandLineList){
				if ("redirect_usb".equals(command.getCommand().toLowerCase())){
					// URBDRC runs over the dynamic channel, so it is created here as for audio_input.
					getRDPChannelDRDYNVC(rdpSession);
					setRDPUsbManager(
						rdpSession.getRDPUsbProvider(),
						command,
						command.getLine().trim(),
						rdpSession.getUSBDataList(),
						rdpSession.getRDPUsbManagers(),
						errors
					);
				}
			}

			for (CommandLine command: commandLineList){
				if ("run_remote_server".equals(command.getCommand().toLowerCase())){
					try{
						// A missing or non-numeric value leaves port 0 and negatives are raised to
						// 0; show_remote_port later prints getLocalPort of the server socket.
						int port=0;

						if (command.getLine().trim().length()>0){
							try{
								port=Integer.parseInt(command.getLine().trim());
							}catch (Exception ex){
							}
						}
						if (port<0){
							port=0;
						}

						// Each -run_remote_server entry replaces the stored server; a failure to
						// start is reported as badly formed.
						setRemoteDataManagerServer(
							new RemoteDataManager()
						);

						getRemoteDataManagerServer().startRemoteDataManagerServer(port);

						isSet=true;

					}catch (Exception ex){
						parameterBadly(errors, command);
					}
				}
			}
		}catch (Exception ex){
			out(ex);
		}
		return isSet;
	}

	public void setRDPUsbManager(
		RDPUsbProvider rdpUsbProvider,
		CommandLine command,
		String managerParam,
		CopyOnWriteArrayList<USBData> usbDataList,
		CopyOnWriteArrayList<RDPUsbManager> rdpUsbManagers,
		List<String> errors
	){
		try{
			// format: provider[,vendor:product (hex)][,name=value]...
			StringTokenizer paramsTokens=new StringTokenizer(managerParam,",");
    		try{
    			HashMap<Object,Object> params=new HashMap<Object,Object>();

    			String str="";

    			int vendor_id=-1;
    			int product_id=-1;
    			int indUSB=-1;
    			int indParam=-1;

    			String name="";
				String value="";

    			// The first field names the provider; with no fields nextToken throws and the
    			// inner handler reports the option as badly formed.
    			String providerName=paramsTokens.nextToken().trim();

    			while(paramsTokens.hasMoreTokens()){
    				str=paramsTokens.nextToken().trim();

    				vendor_id=-1;
    				product_id=-1;

    				// ':' is tested before '=', so a token containing both is read as a device id.
    				// Ids are hexadecimal: "1a2b:3c4d" gives vendor 6699 and product 15437, and a
    				// pair is recorded only when both are above 0.
    				indUSB=str.indexOf(":");
    				indParam=str.indexOf("=");

    				if (indUSB!=-1){
						try{
							vendor_id=Integer.parseInt(str.substring(0,indUSB).trim(),16);
							product_id=Integer.parseInt(str.substring(indUSB+1).trim(),16);

							if ((vendor_id>0)&&(product_id>0)){
								addUSB(usbDataList,vendor_id, product_id);
							}
						}catch (Exception ex){
							parameterBadly(errors, command);
						}
					}else if (indParam!=-1){
						// name=value tokens become provider parameters; a blank name or value is
						// reported, and a token with neither separator is reported as badly
						// formed.
						name=str.substring(0,indParam).trim();
						value=str.substring(indParam+1).trim();

						if (
							UtilsFunc.empty(name)||
							UtilsFunc.empty(value)
						){
							parameterBadly(errors, command);
						}else{
							params.put(name,value);
						}
	            	}else{
	            		parameterBadly(errors, command);
	            	}
				}

				// addIfAbsent skips a manager equal to one already listed; an unknown provider
				// name yields an error naming it.
				if (rdpUsbProvider!=null){
					RDPUsbManager rdpUsbManager=rdpUsbProvider.getRDPUsbManager(providerName,params);
					if (rdpUsbManager!=null){
						rdpUsbManagers.addIfAbsent(rdpUsbManager);
					}else{
						setErrorValue(errors, "USB provider %s is not found.",providerName);
					}
				}else{
					setErrorCommand(errors,command,"USB provider is null");
				}
    		}catch (Exception ex){
				parameterBadly(errors, command);
			}
		}catch (Exception ex){
			out(ex);
		}
	}

	/**
	 * Appends a USBData only when no entry already matches the vendor and product, so repeated ids
	 * give one entry.
	 */
	public void addUSB(CopyOnWriteArrayList<USBData> usbDataList,int vendor_id, int product_id){
		try{
			boolean isFound=false;

			for(USBData usbData:usbDataList){
				isFound=false;
				if (usbData.isEqualsData(vendor_id, product_id)){
					isFound=true;
					break;
				}
			}

			if (!isFound){
				usbDataList.add(
						new USBData(
								this.getResources(),
								vendor_id,
								product_id
						)
				);
			}
		}catch (Exception ex){
			out(ex);
		}
	}

	/**
	 * Dispatches on the lower-cased value; table listings print a name column padded with dots,
	 * while the channel and protocol choices only set flags on the session. Unknown values print
	 * the accepted list and return false.
	 */
	public boolean show(RDPSession rdpSession, CommandLine command,List<String> errors){
		boolean isSet=true;
		try{
			String value=command.getLine().trim().toLowerCase();

			if ("printer".equals(value)){
				PrintService[] printServices=PrintServiceLookup.lookupPrintServices(null,null);
	            out(getString("Printers")+":");
	            out("---------------------------");
	            for (PrintService printService:printServices){
	            	out("\""+printService.getName()+"\"");
	            }
	            out("");
	        }else if ("smartcard".equals(value)){
	        	out(getString("Smartcards")+":");
	            out("---------------------------");
	            TerminalFactory factory = TerminalFactory.getDefault();
	            List<CardTerminal> cardTerminalsList = factory.terminals().list();
	            for (CardTerminal cardTerminal:cardTerminalsList){
	            	out("\""+cardTerminal.getName()+"\"."+"Is card present"+":"+cardTerminal.isCardPresent());
	            }
	            out("");
	        }else if ("codepage".equals(value)){
	        	out(getString("Codepage")+":");
	            out("---------------------------");

	            // Names are padded to the longest name: getEmptyString gives one space then dots,
	            // and its first len minus name-length characters are appended. With a longest name
	            // of 10 characters, "abc" gets a space and six dots before " = " and its code; the
	            // longest name gets no padding.
	            String spaceStr=getEmptyString(getMaxlen(rdpCodePageIdentifiersArrayValues),".",1);
	            int len=getMaxlen(rdpCodePageIdentifiersArrayValues);
	            Integer codePageKey=0;
	            String codePageValue="";

	            for (int i=0;i<rdpCodePageIdentifiersArrayValues[0].length;i++){
	            	codePageKey=(Integer)rdpCodePageIdentifiersArrayValues[0][i];
	            	codePageValue=(String)rdpCodePageIdentifiersArrayValues[1][i];
	            	out(
	            			codePageValue+spaceStr.substring(0,len-codePageValue.length())+" = "+codePageKey
	            	);
	            }
	            out("");
	        }else if ("keyboard_layout".equals(value)){
	        	out(getString("Keyboard layout")+":");
	            out("---------------------------");

	            String spaceStr=getEmptyString(getMaxlen(rdpKeyboardLayoutArrayValues),".",1);
	            int len=getMaxlen(rdpKeyboardLayoutArrayValues);
	            Integer codePageKey=0;
	            String codePageValue="";

	            for (int i=0;i<rdpKeyboardLayoutArrayValues[0].length;i++){
	            	codePageKey=(Integer)rdpKeyboardLayoutArrayValues[0][i];
	            	codePageValue=(String)rdpKeyboardLayoutArrayValues[1][i];
	            	out(
	            			codePageValue+spaceStr.substring(0,len-codePageValue.length())+" = "+codePageKey
	            	);
	            }
	            out("");
	        }else if ("keyboard_type".equals(value)){
	        	out(getString("Keyboard type")+":");
	            out("---------------------------");

	            String spaceStr=getEmptyString(getMaxlen(rdpKeyboardTypeArrayValues),".",1);
	            int len=getMaxlen(rdpKeyboardTypeArrayValues);
	            Integer codePageKey=0;
	            String codePageValue="";

	            for (int i=0;i<rdpKeyboardTypeArrayValues[0].length;i++){
	            	codePageKey=(Integer)rdpKeyboardTypeArrayValues[0][i];
	            	codePageValue=(String)rdpKeyboardTypeArrayValues[1][i];
	            	out(
	            			codePageValue+spaceStr.substring(0,len-codePageValue.length())+" = "+codePageKey
	            	);
	            }
	            out("");
	        }else if ("audio_formats".equals(value)){
	        	out(getString("Audio formats")+":");
	            out("---------------------------");

	            String spaceStr=getEmptyString(getMaxlen(rdpAudioFormaArrayValues),".",1);
	            int len=getMaxlen(rdpAudioFormaArrayValues);
	            Integer codePageKey=0;
	            String codePageValue="";

	            for (int i=0;i<rdpAudioFormaArrayValues[0].length;i++){
	            	codePageKey=(Integer)rdpAudioFormaArrayValues[0][i];
	            	codePageValue=(String)rdpAudioFormaArrayValues[1][i];
	            	out(
	            			codePageValue+spaceStr.substring(0,len-codePageValue.length())+" = "+codePageKey
	            	);
	            }
	            out("");
	            // Besides listing, this also sets the session flag for audio formats.
	            rdpSession.setShowAudioFormats(true);
			}else if ("dynamic_channel".equals(value)){
				rdpSession.setShowDynamicChannel(true);
			}else if ("handled_dynamic_channel".equals(value)){
				rdpSession.setShowHandledDynamicChannel(true);
			}else if ("not_handled_dynamic_channel".equals(value)){
				rdpSession.setShowNotHandledDynamicChannel(true);
			}else if ("selected_security_protocol".equals(value)){
				rdpSession.setShowSelectedSecurityProtocol(true);
			}else if (value.indexOf("usb_devices")==0){

				// Fresh lists and a local provider are used, so listing devices leaves the
				// session's own USB settings untouched. The text after usb_devices uses the
				// redirect_usb format, but it is already lower-cased, so provider names and
				// parameters arrive in lower case.
				CopyOnWriteArrayList<USBData> usbDataList=new CopyOnWriteArrayList<USBData>();
				CopyOnWriteArrayList<RDPUsbManager> rdpUsbManagers=new CopyOnWriteArrayList<RDPUsbManager>();
				setRDPUsbManager(new RDPUsbProviderLocal(this), command, value.substring("usb_devices".length()).trim(), usbDataList, rdpUsbManagers,errors);

				for (RDPUsbManager rdpUsbManager:rdpUsbManagers){
					out("---------------------------");
					out(getString("USB manager")+" : "+rdpUsbManager.getRDPUsbType());
					// with a vendor:product filter only matching devices are shown
					for (RDPUsbDevice rdpUsbDevice:rdpUsbManager.getRDPUsbDevices()){
						if (usbDataList.size()>0){
							for(USBData usbData:usbDataList){
								if (usbData.isEqualsData(rdpUsbDevice)){
									showUsb(rdpUsbDevice);
									break;
								}
							}
						}else{
							showUsb(rdpUsbDevice);
						}
					}
				}
			}else{
				out(
						String.format(getString("%s is badly"),command.toString())
				);

				out(getString("Please use next arguments")
						+": "+"printer"
						+"|"+"smartcard"
						+"|"+"codepage"
						+"|"+"keyboard_layout"
						+"|"+"keyboard_type"
						+"|"+"audio_formats"
						+"|"+"dynamic_channel"
						+"|"+"handled_dynamic_channel"
						+"|"+"not_handled_dynamic_channel"
						+"|"+"selected_security_protocol"
				);
				isSet=false;
			}

		}catch (Exception ex){
			out(ex);
		}
		return isSet;
	}

	/**
	 * Opening is tested first; the product string is read only after a successful open, otherwise
	 * a fixed "No name" text is shown. Ids print as 4 hex digits, and Formatter treats a negative
	 * Short as an unsigned 16-bit value, so an id stored as a negative short still prints as, say,
	 * 8000.
	 */
	public void showUsb(RDPUsbDevice rdpUsbDevice){
		boolean isOK=false;
		String opensMsg="";
		String productString="";
		try{
			isOK=rdpUsbDevice.testOpen();

			if (isOK){
				opensMsg=getString("Test is Ok");
				productString=rdpUsbDevice.getProductString();
			}else{
				opensMsg=getString("Test is badly. Can not open device.");
				productString=getString("No name");
			}

			RemoteDeviceDescriptor remoteDeviceDescriptor=rdpUsbDevice.getRemoteDeviceDescriptor();

			out(
					String.format("%04X",((Short)remoteDeviceDescriptor.getIdVendor()))
					+":"
					+String.format("%04X",((Short)remoteDeviceDescriptor.getIdProduct()))
					+", "+productString
					+", "+opensMsg
			);
		}catch (Exception ex){
			out(ex);
		}
	}

	/**
	 * Returns the length of the longest text in row 1, scanning as many columns as row 0 has; an
	 * empty table gives 0.
	 */
	public int getMaxlen(Object[][] lists){
		int len=0;
		try{
			String value="";
            for (int i=0;i<lists[0].length;i++){
            	value=(String)lists[1][i];
            	if (value.length()>len){
            		len=value.length();
            	}
            }
		}catch (Exception ex){
			out(ex);
		}
		return len;
	}

	/**
	 * Builds a string of size characters whose first ind are spaces and the rest repeat empty;
	 * size 5, ind 1 and "." give a space and four dots, and a size of 0 or less gives "".
	 */
	public String getEmptyString(int size,String empty, int ind){
		StringBuffer buffer =new StringBuffer();
		for (int i=0;i<size;i++){
			if (i>=ind){
				buffer.append(empty);
			}else{
				buffer.append(" ");
			}
		}
		return buffer.toString();
	}

	/**
	 * Each argument starting with '-' after trimming opens a new entry, and later arguments are
	 * added to it as parameters, so ["x", "-size", "800x600", "-sound"] drops "x" and gives two
	 * entries. A value that itself starts with '-', such as a negative number, opens an entry
	 * instead.
	 */
	public LinkedList<CommandLine> getCommad(String[] args){
		LinkedList<CommandLine> commandLineList=new LinkedList<CommandLine>();
		try{
			CommandLine command=null;
			for (String arg:args){
				if (arg.trim().indexOf("-")==0){
					if (command!=null){
						commandLineList.add(command);
					}
					command=new CommandLine(arg);
				}else{
					if (command!=null){
						command.addParameter(arg);
					}
				}
			}
			if (command!=null){
				commandLineList.add(command);
			}
		}catch (Exception ex){
			out(ex);
		}
		return commandLineList;
	}

	/**
	 * True when obj equals any element; obj must be non-null and an empty array gives false.
	 */
	public boolean equals(Object obj,Object[] objects){
		for (Object object:objects){
			if (obj.equals(object)){
				return true;
			}
		}
		return false;
	}

	 /**
	  * Null and whitespace-only strings count as empty.
	  */
	 public static boolean empty(String val){
		return ((val!=null)&& (val.trim().length()!=0) ) ?false:true;
	}

	/**
	 * This fixed width of 19 spaces is the help column; getIndentString pads an option up to it,
	 * so "-port" (5 characters) gets 14 spaces.
	 */
	public String getDelimString(){
		return "                   ";
	}

	public String getIndentString(String val){
		return getDelimString().substring(0,getDelimString().length()-val.length());
	}

	public String getCommandExample(Class<?>  clazz){
		return
				"java "+clazz.getName()+" -server 192.168.1.100 -size 800x600"+TEXT_LINE_SEPARATOR
		        +"java -jar graperdp.jar -server 192.168.1.100 -size 800x600";
	}

	/**
	 * Help lists options in getParameters order; each description goes through getString, and
	 * every line break inside it is followed by the 19-space column, so continuation lines line up
	 * under the first.
	 */
	public void showCommandParameters(Class<?> clazz){
		try{
			String paramStr;
			out(getString("Usage")+":");
			out("java "+clazz.getName()+" ["+getString("options")+"]");
			out("java -jar graperdp.jar ["+ getString("options")+"]");
			out("");
			out(getString("Example")+":");
			out(getCommandExample(clazz));
			out("");
			out(getString("options")+":");
			for (Parameter parameter:getParameters()){
				out("");
				paramStr=parameter.getName();
				out("-"+paramStr+getIndentString("-"+paramStr)+getString(parameter.getExample()).replace(TEXT_LINE_SEPARATOR, TEXT_LINE_SEPARATOR+getDelimString()));
			}
		}catch (Exception ex){
			out(ex);
		}
	}

	/**
	 * Built once; besides help output, setLanguageMapToSource registers every description here for
	 * translation, so new options appear in saved language files. The list also covers options
	 * handled by checkShow and checkBeforOptions rather than setParameters.
	 */
	public LinkedList<Parameter> getParameters(){
		if (parameters==null){
			parameters=new LinkedList<Parameter>();

			parameters.add(new Parameter(
					"server",
					"Hostname",
					"Server hostname."+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-server 192.168.1.100"
			));

			parameters.add(new Parameter(
					"port",
					"Port",
					"Server port. Default port is 3389."+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-port 3389"
			));

			parameters.add(new Parameter(
					"domain",
					"Domain",
					"Domain"+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-domain rdp.domain.com"
			));

			parameters.add(new Parameter(
					"username",
					"Username",
					"Username"+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-username rdpuser"
			));

			parameters.add(new Parameter(
					"password",
					"Password",
					"Password"+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-password 123456"
			));

			parameters.add(new Parameter(
					"sec_protocols",
					"Security protocols",
					"Security protocols. Format is <rdp,tls,nla,nlaex> Default is rdp,tls"+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-sec_protocols "+"rdp"+TEXT_LINE_SEPARATOR+
					"-sec_protocols "+"rdp"+","+"tls"+TEXT_LINE_SEPARATOR+"-sec_protocols "+"nla"
			));

			parameters.add(new Parameter(
					"width",
					"Desktop Width",
					"Desktop Width in pixels. Default is 800"+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-width 800"
			));

			parameters.add(new Parameter(
					"height",
					"Desktop Height",
					"Desktop Height in pixels. Default is 600"+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-height 600"
			));

			parameters.add(new Parameter(
					"size",
					"Desktop size",
					"Desktop size in pixels. Format is <WIDTHxHEIGHT>. Default option is 800x600."+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-size 800x600"
			));

			parameters.add(new Parameter(
					"fullscreen",
					"Full screen",
					"Full screen"

			));

			parameters.add(new Parameter(
					"color_depth",
					"Color depth",
					"Color depth. Format is <8|15|16|24>. Default option is 24."+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-color_depth 24"
			));

			parameters.add(new Parameter(
					"codepage",
					"Code Page",
					"ANSI Code Page. Default option is 1252(windows-1252 (ANSI Latin 1; Western European (Windows)))."+TEXT_LINE_SEPARATOR+
					"Example option(windows-1251 (ANSI Cyrillic; Cyrillic (Windows))):"+TEXT_LINE_SEPARATOR+
					"-codepage 1251"
			));

			parameters.add(new Parameter(
					"keyboard_layout",
					"Keyboard Layout",
					"Keyboard Layout. Default option is 2057(United Kingdom)."+TEXT_LINE_SEPARATOR+
					"Example option(Russian):"+TEXT_LINE_SEPARATOR+
					"-keyboard_layout 1049"
			));

			parameters.add(new Parameter(
					"keyboard_type",
					"Keyboard type",
					"Keyboard type. Default option is 4(IBM enhanced (101-key or 102-key) keyboard)."+TEXT_LINE_SEPARATOR+
					"Example option(Olivetti (ICO) (102-key) keyboard):"+TEXT_LINE_SEPARATOR+
					"-keyboard_type 2"
			));

			parameters.add(new Parameter(
					"shell",
					"Alternate Shell",
					"Alternate Shell."+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-shell c:/dir/prog.exe"
			));

			parameters.add(new Parameter(
					"folder",
					"Working Directory",
					"Working Directory."+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-folder c:/dir/tmp"
			));

			parameters.add(new Parameter(
					"sound",
					"Sound",
					"Redirect sound generated on the server to the client."+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-sound"
			));

			// The numbers in this text are indexes into performanceFlagsIntArray as setParameters
			// uses them, and the names are looked up in performanceFlagsStringArray.
			parameters.add(new Parameter(
					"performance_flags",
					"Performance flags",
					"It specifies a list of server desktop shell features to enable or disable in the session (with the goal of optimizing bandwidth usage)."+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-performance_flags DISABLE_WALLPAPER,DISABLE_THEMING,ENABLE_FONT_SMOOTHING"+TEXT_LINE_SEPARATOR+
					"or"+TEXT_LINE_SEPARATOR+
					"-performance_flags 0,3,6"+ TEXT_LINE_SEPARATOR+"where parameters are "+ TEXT_LINE_SEPARATOR+
					"DISABLE_WALLPAPER          or 0 - Disable desktop wallpaper."+TEXT_LINE_SEPARATOR+
					"DISABLE_FULLWINDOWDRAG     or 1 - Disable full-window drag (only the window outline is displayed when the window is moved)."+TEXT_LINE_SEPARATOR+
					"DISABLE_MENUANIMATIONS     or 2 - Disable menu animations."+TEXT_LINE_SEPARATOR+
					"DISABLE_THEMING            or 3 - Disable user interface themes."+TEXT_LINE_SEPARATOR+
					"DISABLE_CURSOR_SHADOW      or 4 - Disable mouse cursor shadows."+TEXT_LINE_SEPARATOR+
					"DISABLE_CURSORSETTINGS     or 5 - Disable cursor blinking."+TEXT_LINE_SEPARATOR+
					"ENABLE_FONT_SMOOTHING      or 6 - Enable font smoothing."+TEXT_LINE_SEPARATOR+
					"ENABLE_DESKTOP_COMPOSITION or 7 - Enable Desktop Composition."
			));

			parameters.add(new Parameter(
					"audio_input",
					"Audio Input",
					"Audio input redirection (microphone)."+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-audio_input"
			));

			parameters.add(new Parameter(
					"audio_format",
					"Audio format",
					"Set audio formats. Default format is 1(PCM). Show all formats see option show audio_formats."+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-audio_format 1,2,5"
			));

			parameters.add(new Parameter(
					"clipboard",
					"Clipboard",
					"Redirect clipboard."+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-clipboard"
			));

			// The comma-separated order described here is the order in which setParameters reads
			// the printer fields.
			parameters.add(new Parameter(
					"printer",
					"Printer",
					"Redirect printer to the server."+TEXT_LINE_SEPARATOR+
					"Format is <dos_name,printer_name,driver_name,default>"+TEXT_LINE_SEPARATOR+
					"Where parameters are"+TEXT_LINE_SEPARATOR+
					"<dos_name> is preferred DOS name.The device name is 1..8 characters long."+TEXT_LINE_SEPARATOR+
					"<printer_name> is printer name on local computer. See option <show printer> to enter the correct printer name."+TEXT_LINE_SEPARATOR+
					"<driver_name> is name driver on server."+TEXT_LINE_SEPARATOR+
					"<default> is printer default. Possible values: true/false."+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-printer PRN1,Samsung SCX-483x 5x3x Series,Samsung SCX-483x 5x3x Series,true"
			));

			parameters.add(new Parameter(
					"net_raw_printer",
					"Printer",
					"Redirect net raw printer to the server"+TEXT_LINE_SEPARATOR+
					"Format is <dos_name,printer_name,driver_name,address,port,default>"+TEXT_LINE_SEPARATOR+
					"Where parameters are"+TEXT_LINE_SEPARATOR+
					"<dos_name> is preferred DOS name.The device name is 1..8 characters long."+TEXT_LINE_SEPARATOR+
					"<printer_name> is printer name. See option <show printer> to enter the correct printer name."+TEXT_LINE_SEPARATOR+
					"<driver_name> is name driver on server."+TEXT_LINE_SEPARATOR+
					"<address> is address of net raw printer"+TEXT_LINE_SEPARATOR+
					"<port> is port of net raw printer "+TEXT_LINE_SEPARATOR+
					"<default> is printer default. Possible values: true/false."+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-net_raw_printer PRN2,Samsung SCX-483x 5x3x Series PCL6,Samsung SCX-483x 5x3x Series PCL6,192.168.1.201,9100,false"
			));

			parameters.add(new Parameter(
					"smartcard",
					"Smartcard",
					"Redirect smartcard. See option <show smartcard> to enter the correct smartcard name."+TEXT_LINE_SEPARATOR+
					"Format is <smartcard_local_name,smartcard_server_name>"+TEXT_LINE_SEPARATOR+
					"Where parameters are"+TEXT_LINE_SEPARATOR+
					"<smartcard_local_name> is smartcard name on local computer."+TEXT_LINE_SEPARATOR+
					"<smartcard_server_name> is smartcard name on terminal server."+TEXT_LINE_SEPARATOR+
					"If the parameter<smartcard_local_name> is missing, then it looks for all connected smart cards (smartcard must be in cardreader) and tokens."+TEXT_LINE_SEPARATOR+
					"If the parameter<smartcard_server_name> is missing then <smartcard_server_name>=<smartcard_local_name>"+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-smartcard Athena ASEDrive IIIe USB 0"+TEXT_LINE_SEPARATOR+
					"-smartcard AKS ifdh 0,Aladdin Token JC 0"+TEXT_LINE_SEPARATOR+
					"-smartcard AKS ifdh 0,my_smartcard"
			));

			parameters.add(new Parameter(
					"fs",
					"File system",
					"Redirect file system. Format is <dos_name,device_name,path>"+TEXT_LINE_SEPARATOR+
					"Where parameters are "+ TEXT_LINE_SEPARATOR+"<dos_name> is preferred DOS name.The device name is 1..8 characters long."+TEXT_LINE_SEPARATOR+
					"<device_name> is name device"+TEXT_LINE_SEPARATOR+
					"<path> is real path on local file system"+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-fs My device,My device,d:\\terminal"
			));

			parameters.add(new Parameter(
					"show",
					"Show",
					"Show data. Format is <printer|smartcard|codepage|keyboard_layout|keyboard_type|audio_formats|dynamic_channel|handled_dynamic_channel|not_handled_dynamic_channel|selected_security_protocol>"+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-show printer"+TEXT_LINE_SEPARATOR+
					"-show smartcard"
			));

			parameters.add(new Parameter(
					"log",
					"Log",
					"Log to file. Default log file is log.txt."+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-log" + TEXT_LINE_SEPARATOR +
					"-log d:\\temp\\my_log.txt"
			));

			parameters.add(new Parameter(
					"version",
					"Version",
					"Version of RDP Client."
			));

			parameters.add(new Parameter(
					"info",
					"Information",
					"Company information"
			));

			parameters.add(new Parameter(
					"license",
					"Licensing agreement",
					"Licensing agreement"
			));

			parameters.add(new Parameter(
					"help",
					"Help",
					"Help"
			));

			parameters.add(new Parameter(
					"track",
					"Track",
					"Show input bytes from server where is error."
			));

			parameters.add(new Parameter(
					"error",
					"Error",
					"Show RDP error"
			));

			parameters.add(new Parameter(
					"window_icon",
					"Window icon",
					"File name of window icon"+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-window_icon d:\\temp\\rdp.png"
			));

			parameters.add(new Parameter(
					"window_title",
					"Window title",
					"Window title. Template {IP} is replaced with the address."+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-window_title RDP access to {IP}"
			));

			parameters.add(new Parameter(
					"logon_panel",
					"Logon panel",
					"Show logon panel"+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-logon_panel"
			));

			parameters.add(new Parameter(
					"save_lang",
					"Save text",
					"Save text to file. Default file is \"language_\"+System.getProperty(\"user.language\")+\".txt\" "+
					"If parameter \"user.language\" is russian that file has name language_ru.txt."+
					" The file is saved in the directory where the program was launched."+
					TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-save_lang"+TEXT_LINE_SEPARATOR+
					"-save_lang my_lang.txt"
			));

			parameters.add(new Parameter(
					"load_lang",
					"Load text",
					"Load text from file. Format is load_lang <file_name>"+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-load_lang my_lang.txt"
			));

			parameters.add(new Parameter(
					"lang",
					"Language info",
					"Show language information."+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-lang"
			));

			parameters.add(new Parameter(
					"set_lang",
					"Set language",
					"Set language. Format is set_lang <en | ru>"+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-set_lang ru"
			));

			// -configurator is matched exactly by name in launch and loadConfig, so it must be
			// written in lower case.
			parameters.add(new Parameter(
					"configurator",
					"Configurator",
					"Configurator."+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-configurator"
			));

			// -config_file is also matched exactly; its value replaces the default.rdp path in
			// loadConfig.
			parameters.add(new Parameter(
					"config_file",
					"Config file",
					"Use config file"+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-config_file my_config.rdp"
			));

			parameters.add(new Parameter(
					"close_after_run",
					"Close configurator",
					"Close configurator after run RDP client."+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-close_after_run"
			));

			parameters.add(new Parameter(
					"output_console",
					"System console",
					"Output to system console(It used for configurator)"+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-output_console"
			));

			parameters.add(new Parameter(
					"output_window",
					"Console into window",
					"Output to window(It used for configurator)"+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-output_window"
			));

			parameters.add(new Parameter(
					"output_panel",
					"Console into tab panel",
					"Output to panel(It used for configurator)"+TEXT_LINE_SEPARATOR+
					"Example option:"+TEXT_LINE_SEPARATOR+
					"-output_panel"
			));

		}
		return parameters;
	}

	@Override
	public String getString(String key) {
		// Uses the shared languageMap, so each lookup of an unseen text also adds it.
		return getString(getLanguageMap(), key);
	}

	// texts are keyed by the hex hash code of the original string
	public String getString(Map<String, String> languageMap, String key) {
		// The key is String.hashCode printed as 8 uppercase hex digits; a negative hash prints as
		// its unsigned 32-bit value, so keys are always exactly 8 characters, and "a" (hash 97)
		// gives 00000061. An unknown key stores the text as its own translation, a blank key is
		// returned unchanged, and errors are swallowed with the key returned.
		String str = key;
		try {
			if (!UtilsFunc.empty(str)) {
				String hashCode = String.format("%08X", str.hashCode() );
				String val = languageMap.get(hashCode);
				if (UtilsFunc.empty(val)) {
					languageMap.put(hashCode, str);
				} else {
					str = val;
				}
			}
		} catch (Exception ex) {

		}
		return str;
	}

	public void setLanguageMapToSource(File file) {

		try {
			 // A null file, or one whose parent directory is missing, writes nothing.
			 File parent = (file != null) ? file.getAbsoluteFile().getParentFile() : null;
			 if ((isSaveLang()) && (parent != null) && parent.exists()) {
				StringBuffer buffer = new StringBuffer();
				String val = "";
				Map<String, String> languageMap = getLanguageMap();
				// Every text in arraysString and every option description is looked up first, so
				// they reach the file even if never shown in this run.
				for (String key : arraysString) {

					getString(languageMap, key );
				}

				List<Parameter> parameters = getParameters();
				for (Parameter parameter : parameters) {
					getString(languageMap, parameter.getExample());
				}

				// Each entry is written as key=value with the value trimmed and passed through
				// UtilsFunc.encodingString, lines end in CRLF and the text is UTF-8;
				// setLanguageMapFromSource reads the same layout back. Entries with empty values
				// are left out.
				for (String key : languageMap.keySet()) {
					val = languageMap.get(key);
					if (!UtilsFunc.empty(val)) {
						val = UtilsFunc.encodingString(val.trim());
						buffer.append(key.trim() + "=" + val + "\r\n");
					}
				}

				RDPUtils.putBytes(file, buffer.toString().getBytes("UTF-8"));
			}

		} catch (Exception ex) {
			out(ex);
		}
	}

	public void setLanguageMapFromSource() {
		try {
			// Loaded entries overwrite any existing ones with the same key.
			Map<String, String> languageMap = getLanguageMap();

			InputStream is = getLanguageInputStream();
			if (is != null) {
				byte[] data = RDPUtils.get(is);
				try {
					is.close();
				} catch (Exception ex) {
				}

				if ((data != null) && (data.length > 0)) {
					String val = new String(data, "UTF-8");
					LineNumberReader reader =new LineNumberReader(new StringReader(val));
					String str = "";

					String hashCode = "";
					String newVal = "";
					// each line is <8 hex digits hash>=<encoded text>
					while (str != null) {
						str = reader.readLine();
						if (!UtilsFunc.empty(str)) {
							str = str.trim();
							// Only lines whose first '=' is at index 8 are kept, matching the
							// 8-digit keys getString produces; values that decode to empty are
							// dropped so the original text stays in use.
							if (str.indexOf("=") == 8) {
								hashCode = str.substring(0, 8);
								newVal = str.substring(8 + 1);

								newVal = UtilsFunc.decodingString(newVal);

								if (!UtilsFunc.empty(newVal)) {
							        languageMap.put(hashCode, newVal );
								}
							}
						}
					}

					reader.close();
				}
			}

		} catch (Exception ex) {
			out(ex);
		}
	}

	public InputStream getLanguageInputStream() {
		// A file beside the code takes precedence over a bundled classpath resource of the same
		// name; null means neither was found.
		InputStream is = null;
		try {
			is = getLanguageInputStreamFromJarFolder();
			if (is == null) {
				is = getLanguageInputStreamFromJar();
			}
		} catch (Exception ex) {
			out(ex);
		}
		return is;
	}

	public InputStream getLanguageInputStreamFromJarFolder() {
		InputStream is = null;
		try {

			// The code source location is the jar file or class directory, and its parent
			// directory is searched; any failure yields null so the classpath lookup runs next.
			URL url = this.getClass().getProtectionDomain().getCodeSource()
					.getLocation();

			String directoryName = (new File(url.getFile())).getParentFile()
					.getPath();

			// A plain file name (language_xx.txt) is looked up in the code directory; a load_lang
			// value is stored as an absolute path and is used as it is.
			File file = new File(directoryName).toPath().resolve(getLanguageFileName()).toFile();
			if (
					(file.exists())&&
					(file.isFile())
			) {
				is = new FileInputStream(file);
			}

		} catch (Exception ex) {

		}
		return is;
	}

	/**
	 * Builds the same path as getLanguageInputStreamFromJarFolder without checking existence;
	 * -save_lang uses it as the default target, and it is null on failure.
	 */
	public File getLanguageFile() {
		File file = null;
		try {

			URL url = this.getClass().getProtectionDomain().getCodeSource()
					.getLocation();

			String directoryName = (new File(url.getFile())).getParentFile()
					.getPath();

			file = new File(directoryName).toPath().resolve(getLanguageFileName()).toFile();

		} catch (Exception ex) {

		}
		return file;
	}

	public InputStream getLanguageInputStreamFromJar() {
		InputStream is = null;
		// The name is looked up at the classpath root; a missing resource gives null.
		try {
			is = this.getClass().getResourceAsStream(
					"/" + getLanguageFileName());
		} catch (Exception ex) {

		}
		return is;
	}

	/**
	 * Returns "" both when the option is absent and when its value is blank; names match exactly,
	 * not case-insensitively.
	 */
	public String getParameter(LinkedList<CommandLine> commandList, String name) {
		String val = "";
		try {
			CommandLine command = getParameterCommand(commandList, name);
			if (command != null) {
				val = command.getLine();
				if (UtilsFunc.empty(val)) {
					val = "";

				}
			}
		} catch (Exception ex) {
			out(ex);
		}
		return val;
	}

	/**
	 * Returns the first entry whose trimmed command equals name, case-sensitively, or null when
	 * none does.
	 */
	public CommandLine getParameterCommand(LinkedList<CommandLine> commandList, String name) {
		try {
			for (CommandLine command : commandList) {
				if (command.getCommand().trim().equals(name)) {
					return command;
				}
			}
		} catch (Exception ex) {
			out(ex);
		}
		return null;
	}

	public boolean isParameterCommand(LinkedList<CommandLine> commandList, String name) {
		return (getParameterCommand(commandList, name) != null) ? true : false;
	}

	/**
	 * Prefers the directory containing the code; if that does not exist, the per-user folder is
	 * used and created. Code at /opt/app/app.jar gives /opt/app/default.rdp, and if the code
	 * location cannot be read the per-user path set at the start remains.
	 */
	public String getDefaultConfigFileName() {
		String configFileName=getUserHome();
		try {
			URL url= this.getClass().getProtectionDomain().getCodeSource().getLocation();
			configFileName = (new File(url.getFile())).getParentFile().getPath();
			File configFileDir=new File(configFileName);
			if (!configFileDir.exists()){
				configFileName=getUserHome();
			}
			configFileDir=new File(configFileName);
			configFileDir.mkdirs();
		} catch (Exception ex) {
			out(ex);
		}
		return configFileName + File.separator + "default.rdp";
	}

	/**
	 * The per-user folder is user.home followed by two fixed subfolder names.
	 */
	public String getUserHome() {
		String userDir = System.getProperty("user.home") + File.separator
				+ "SampleVendor" + File.separator + "GrapeRDP";
		return userDir;
	}

	/**
	 * isAssignableFrom is true when clazz is RemoteDataManager or one of its supertypes, including
	 * Object, so such requests get the client instance, created on first request; other classes go
	 * to the superclass.
	 */
	@Override
	public Object getResource(Class<?> clazz) {
		try {
			if (clazz.isAssignableFrom(RemoteDataManager.class)) {
				return getRemoteDataManagerClient(true);
			}
		} catch (Exception ex) {
			out(ex);
		}
		return super.getResource(clazz);
	}

	public String getLanguageDefaultFileName() {
		// For user.language "ru" this gives language_ru.txt.
		return "language_" + System.getProperty("user.language") + ".txt";
	}

	public String getLanguageFileName(String userLanguage) {
		return "language_" + userLanguage + ".txt";
	}

	public String getLanguageFileName() {
		// The first derived name is cached, so a language set after the first call no longer
		// changes the file; checkBeforOptions therefore handles set_lang before anything asks for
		// the file name.
		if (UtilsFunc.empty(languageFileName)) {
			languageFileName = getLanguageFileName(getUserLanguage());
		}
		return languageFileName;
	}

	public void setLanguageFileName(String languageFileName) {
		this.languageFileName = languageFileName;
	}

	public Map<String, String> getLanguageMap() {
		// Created lazily as a LinkedHashMap; if setLanguageMap stores null, the next call creates
		// a new map.
		if (languageMap == null) {
			languageMap = new LinkedHashMap<String, String>();
		}
		return languageMap;
	}

	public void setLanguageMap(Map<String, String> languageMap) {
		this.languageMap = languageMap;
	}

	public boolean isSaveLang() {
		return saveLang;
	}

	public void setSaveLang(boolean saveLang) {
		this.saveLang = saveLang;
	}

	public File getFileSaveLang() {
		return fileSaveLang;
	}

	public void setFileSaveLang(File fileSaveLang) {
		this.fileSaveLang = fileSaveLang;
	}

	public String getUserDefaultLanguage() {
		return System.getProperty("user.language");
	}

	public String getUserLanguage() {
		// An empty or unset language falls back to user.language and is then kept.
		if (UtilsFunc.empty(userLanguage)) {
			userLanguage = getUserDefaultLanguage();
		}
		return userLanguage;
	}

	public void setUserLanguage(String userLanguage) {
		this.userLanguage = userLanguage;
	}

	public RemoteDataManager getRemoteDataManagerServer() {
		return remoteDataManagerServer;
	}

	public void setRemoteDataManagerServer(RemoteDataManager remoteDataManagerServer) {
		this.remoteDataManagerServer = remoteDataManagerServer;
	}

	public RemoteDataManager getRemoteDataManagerClient(boolean isCreate) {
		// With isCreate false no instance is made, so launch can close an existing client without
		// creating one first.
		if ((remoteDataManagerClient == null) && isCreate) {
			remoteDataManagerClient = new RemoteDataManager(this);
		}
		return remoteDataManagerClient;
	}

	public void setRemoteDataManagerClient(RemoteDataManager remoteDataManagerClient) {
		this.remoteDataManagerClient = remoteDataManagerClient;
	}

}
