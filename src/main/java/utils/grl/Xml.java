package utils.grl;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

  /**
   * An XML document parsed from text with the JDK's own parser.
   */
  public class Xml {
      /**
       * Stays null until vCargarDocumento succeeds; a failed parse keeps the previous document.
       */
      Document xmlDocument = null;

      // Un texto mal formado lanza la excepcion del parser
      public void vCargarDocumento(String xml) throws Exception {
          // Default factory settings: not namespace-aware, not validating.
          xmlDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder()
              .parse(new InputSource(new StringReader(xml)));
      }

      public Document getXmlDocument() {
          return xmlDocument;
      }
  }
