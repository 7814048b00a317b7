package utils.grl;

import java.text.SimpleDateFormat;
import java.util.Date;

  /**
   * Current date and time as text.
   */
  public class FechaHora {

      // Fecha y hora actual con el formato dado (patrones de SimpleDateFormat)
      public static String GetDate(String formato) {
          // A new formatter per call, because SimpleDateFormat is not thread-safe.
          return new SimpleDateFormat(formato).format(new Date());
      }
  }
