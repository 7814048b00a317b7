/*
 * Wraps log4j so each class gets a Log that writes timestamped messages to a daily HTML file. Both
 * getLogger forms go through getLogger_2, which caches one Log per class name in a shared table
 * and builds a fresh one once the stored ddMMyyyy date no longer matches today. Building a Log
 * creates a log4j XML configuration that points a FileAppender at log4j_<date>.html under
 * getPathLog and applies it with DOMConfigurator. The level methods prefix an HH:mm:ss.SSS time
 * and delegate to the wrapped log4j logger, falling back to standard output when logging is off or
 * the call throws.
 */
package utils.grl;

import java.util.Hashtable;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

  public class Log extends org.apache.log4j.Logger {
      /**
       * The log4j logger for the class; the level methods below send messages through it rather
       * than through the inherited Logger methods.
       */
      Logger iLogger = null;
      /**
       * Last Log handed out by getLogger_2, shared by all callers and written only inside that
       * synchronized method.
       */
      static Log iLog = null;
      /**
       * Cache of one Log per class name, read and replaced only inside getLogger_2.
       */
      static Hashtable<String, Log> iLoggers = new Hashtable<>();
      String cssInclude = "<link rel=\"stylesheet\" href=\"estilosrvbr.css\"  type=\"text/css\" />";
      /**
       * Any value other than "web" makes getPathLog use the working directory.
       */
      static String tipoLog = "web";
      /**
       * Static, so it is shared by every instance: once a build fails and clears it, every level
       * method of every Log prints to standard output.
       */
      static boolean logActivo = true;
      
      /**
       * Day this instance's file was opened for; getLogger_2 compares it with today to detect a
       * date change.
       */
      String fechaLog = "";
  
     private String getPathLog(){
          String pathLog = "";
          if (tipoLog.equals("web")){
              // Tomcat's catalina.home is preferred, and the working directory is used when it is
              // unset.
              pathLog = (System.getProperty("catalina.home")!=null?System.getProperty("catalina.home"):System.getProperty("user.dir") )+"/webapps/wlogs/";
          }else{
              
            pathLog = System.getProperty("user.dir");
          }
          return pathLog;
      }

      private Log(Class oClass) {
        super(oClass.getName());
        String xmlConf = "";
        try{
            iLogger = Logger.getLogger(oClass);
            Xml oXml = new Xml();
            fechaLog = FechaHora.GetDate("ddMMyyyy"); //ddMMyyyy
              // Root priority info means debug calls on loggers that inherit the root level are
              // not written.
              xmlConf = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + 
                  "<log4j:configuration xmlns:log4j=\"http://jakarta.apache.org/log4j/\">" + 
                  "<appender name=\"appender\" class=\"org.apache.log4j.FileAppender\">"+
                  "<param name=\"File\" value=\"" + getPathLog()+"log4j_"+fechaLog+".html\"/>"+
                  "<param name=\"Append\" value=\"true\"/>" +
                  "<param name=\"Encoding\" value=\"ISO-8859-1\"/>"+                 
                  "<layout class=\"org.apache.log4j.HTMLLayout\">"+
                  "</layout>"+
                  "</appender>"+
                  "<root>"+
                  "<priority value =\"info\"/>"+
                  "<appender-ref ref=\"appender\"/>"+
                  "</root>"+
                  "</log4j:configuration>";                              

              oXml.vCargarDocumento(xmlConf);
              // This replaces the root appender for the whole log4j hierarchy, so loggers writing
              // through root go to the newest day's file.
              DOMConfigurator.configure(oXml.getXmlDocument().getDocumentElement());
            }
        catch(Exception ex){
            logActivo = false;
        }
      }


      // Un logger por clase; se vuelve a crear cuando cambia el dia para abrir un archivo nuevo
      public static synchronized Log getLogger_2(Class oClass) {
          try{
              if (iLoggers.get(oClass.getName())==null){
                  
                  iLog = new Log(oClass);
                  iLoggers.put(oClass.getName(),iLog);
              }else{
                  iLog = iLoggers.get(oClass.getName());
                  // Example: an entry built the day before holds that day's string, which differs
                  // from today's, so it is dropped and rebuilt, opening a new file.
                  if (!iLog.fechaLog.equals(FechaHora.GetDate("ddMMyyyy"))){ //ddMMyyyy
                      iLog = null;
                     iLoggers.remove(oClass.getName());
                     iLog = new Log(oClass);
                     iLoggers.put(oClass.getName(),iLog);
                  }
              }
          }
          catch(Exception ex){
              logActivo = false;
          }
          return iLog;
      }

       public static synchronized Log getLogger() {
           return getLogger_2(Log.class);
       }

      public void info(Object info) {
          try{
            if (logActivo){
              // The message becomes the time, " - " and the text, e.g. "14:03:07.120 - saved".
              iLogger.info((tipoLog.equals("web")?"":"")+
                  FechaHora.GetDate("HH:mm:ss.SSS")+
                  " - "+info);
            }else{
                System.out.println("logInactivo: "+info);
            }
          }
          catch(Exception ex){
              // Errors while logging never reach the caller; the message goes to standard output
              // with its time instead.
              System.out.println("logInactivo(1): "+FechaHora.GetDate("HH:mm:ss.SSS")+
                                               " - "+info);
          }
      }

      public void debug(Object info) {
          try{
            if (logActivo){
              iLogger.debug((tipoLog.equals("web")?"":"")+
                  FechaHora.GetDate("HH:mm:ss.SSS")+
                  " - "+info);
            }else{
                System.out.println("logInactivo: "+info);
            }
          }
          catch(Exception ex){
              System.out.println("logInactivo(1): "+FechaHora.GetDate("HH:mm:ss.SSS")+
                                               " - "+info);
          }
      }
      
      
      public void error(Object info) {
          try{
            if (logActivo){
              iLogger.error((tipoLog.equals("web")?"":"")+
                  FechaHora.GetDate("HH:mm:ss.SSS")+
                  " - "+info);
            }else{
                System.out.println("logInactivo: "+info);
            }
          }
          catch(Exception ex){
               System.out.println("logInactivo(1): "+FechaHora.GetDate("HH:mm:ss.SSS")+
                                                " - "+info);
          }
      }


      public void warn(Object info) {
          try{
            if (logActivo){
              iLogger.warn((tipoLog.equals("web")?"":"")+
                  FechaHora.GetDate("HH:mm:ss.SSS")+
                  " - "+info);
            }else{
                System.out.println("logInactivo: "+info);
            }
          }
          catch(Exception ex){
              System.out.println("logInactivo(1): "+FechaHora.GetDate("HH:mm:ss.SSS")+
                                               " - "+info);
          }
      }


      /**
       * Same lookup as getLogger_2; getLogger() with no argument uses Log.class as the key.
       */
      public static synchronized Log getLogger(Class oClass) {
          return getLogger_2(oClass);
      }
  }
