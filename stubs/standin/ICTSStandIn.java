package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the ICTS travel-document service, SOAP 1.2 at /SoapHttps, as
 * com.pribenix.android.icts (ICTSManagerBase, ICTSSoapWebService) calls it. The operation is the
 * WS-Addressing Action header (Action and To must both be there) and must match the body's element:
 * GetSession opens a session for the configured user name, password and client name; GetDocumentTypes
 * lists the document types; CheckPassengers checks each passenger's documents against its segments
 * and answers every passenger with PassengerResult OK or NOK, each segment's Status the same, and an
 * ICTSMessage per failure. Both need a session GUID that GetSession issued. A refusal is a SOAP 1.2
 * fault (HTTP 400 for the sender's faults, 500 otherwise).
 */
public class ICTSStandIn {
    /** The app's ICTS settings (icts_user_name, icts_password, icts_client_name), read by start(int). */
    public static final File SETTINGS = new File("src/main/res/values/settings_icts.xml");
    private static final String SOAP = "http://www.w3.org/2003/05/soap-envelope";
    private static final String SERVICE = "ICTS.TravelDoc.Integrated";
    private static final String ACTION = SERVICE + "/IService/";
    private static final String CONTRACT = "http://schemas.datacontract.org/2004/07/ICTS.TravelDoc.Integrated.WCF";
    /** Document types by id: {name, description}. */
    private static final Map<Integer, String[]> DOCUMENT_TYPES = Map.of(
            1, new String[]{"Passport", "Passport"},
            2, new String[]{"Visa", "Visa for the country of arrival"},
            3, new String[]{"IdentityCard", "National identity card"},
            4, new String[]{"ResidencePermit", "Residence permit of the country of arrival"});
    private static final int PASSPORT = 1;

    private static HttpServer server;
    private static String userName;
    private static String password;
    private static String clientName;
    private static final Set<String> sessions = ConcurrentHashMap.newKeySet();

    private ICTSStandIn() {
    }

    /** Starts with the credentials of the app's ICTS settings file. */
    public static void start(int port) throws IOException {
        Map<String, String> settings = new HashMap<>();
        try {
            NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(SETTINGS)
                    .getElementsByTagName("string");
            for (int i = 0; i < strings.getLength(); i++) {
                Element string = (Element) strings.item(i);
                settings.put(string.getAttribute("name"), string.getTextContent().trim());
            }
        } catch (Exception e) {
            throw new IOException("Cannot read " + SETTINGS, e);
        }
        start(port, settings.get("icts_user_name"), settings.get("icts_password"), settings.get("icts_client_name"));
    }

    public static synchronized void start(int port, String user, String pass, String client) throws IOException {
        stop();
        userName = user;
        password = pass;
        clientName = client;
        sessions.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/SoapHttps", ICTSStandIn::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(1);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new Fault(true, "Only POST is served");
            }
            Element envelope;
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            } catch (Exception e) {
                throw new Fault(true, "The request is not XML: " + e.getMessage());
            }
            Element header = child(envelope, "Header");
            String action = header == null ? null : text(header, "Action");
            if (action == null || text(header, "To") == null) {
                throw new Fault(true, "The WS-Addressing headers Action and To are required");
            }
            Element body = child(envelope, "Body");
            Element request = body == null ? null : firstElement(body);
            String operation = action.startsWith(ACTION) ? action.substring(ACTION.length()) : action;
            if (request == null || !request.getLocalName().equals(operation)) {
                throw new Fault(true, "The body does not hold the action's request " + action);
            }
            String result = switch (operation) {
                case "GetSession" -> getSession(request);
                case "GetDocumentTypes" -> getDocumentTypes(request);
                case "CheckPassengers" -> checkPassengers(request);
                default -> throw new Fault(true, "The action " + action + " is not supported");
            };
            reply = "<s:Header><a:Action s:mustUnderstand=\"1\">" + ACTION + operation + "Response</a:Action></s:Header>"
                    + "<s:Body><" + operation + "Response xmlns=\"" + SERVICE + "\">" + result + "</" + operation
                    + "Response></s:Body>";
            send(exchange, 200, reply);
        } catch (Fault fault) {
            reply = "<s:Body><s:Fault><s:Code><s:Value>s:" + (fault.sender ? "Sender" : "Receiver")
                    + "</s:Value></s:Code><s:Reason><s:Text xml:lang=\"en\">" + escape(fault.getMessage())
                    + "</s:Text></s:Reason></s:Fault></s:Body>";
            send(exchange, fault.sender ? 400 : 500, reply);
        }
    }

    private static String getSession(Element request) throws Fault {
        if (userName == null || password == null || clientName == null) {
            throw new Fault(false, "The service has no account configured");
        }
        if (!userName.equals(text(request, "UserName")) || !password.equals(text(request, "Password"))
                || !clientName.equals(text(request, "ClientName"))) {
            throw new Fault(true, "Unknown user name, password or client name");
        }
        String session = UUID.randomUUID().toString();
        sessions.add(session);
        return "<GetSessionResult>" + session + "</GetSessionResult>";
    }

    private static String getDocumentTypes(Element request) throws Fault {
        checkSession(request);
        StringBuilder types = new StringBuilder("<GetDocumentTypesResult xmlns:b=\"" + CONTRACT + "\">");
        DOCUMENT_TYPES.keySet().stream().sorted().forEach(id -> types.append("<b:DocumentType>")
                .append(leaf("Description", DOCUMENT_TYPES.get(id)[1])).append(leaf("DocumentTypeID", id.toString()))
                .append(leaf("Name", DOCUMENT_TYPES.get(id)[0])).append("</b:DocumentType>"));
        return types.append("</GetDocumentTypesResult>").toString();
    }

    /**
     * A passenger passes when each segment has a departure date, each document has a known type and
     * does not expire before the last departure, and, unless all segments stay in one country, one
     * document is a passport with a number and an expiry date.
     */
    private static String checkPassengers(Element request) throws Fault {
        checkSession(request);
        StringBuilder result = new StringBuilder("<CheckPassengersResult xmlns:b=\"" + CONTRACT + "\">");
        for (Element passenger : children(request, "Passengers")) {
            String passengerGUID = text(passenger, "PassengerGUID");
            passengerGUID = passengerGUID == null ? UUID.randomUUID().toString() : passengerGUID;
            List<String[]> messages = new ArrayList<>();
            List<Element> segments = children(passenger, "Segments");
            LocalDate lastDeparture = null;
            boolean international = false;
            for (Element segment : segments) {
                LocalDate departure = date(text(segment, "DepartureDateTime"));
                if (departure == null) {
                    messages.add(new String[]{"SEGMENT_DATE", "The segment has no departure date", text(segment, "SegmentGUID"), null});
                } else if (lastDeparture == null || departure.isAfter(lastDeparture)) {
                    lastDeparture = departure;
                }
                String from = text(segment, "DepartureCountry");
                international |= from == null || !from.equals(text(segment, "ArrivalCountry"));
            }
            if (segments.isEmpty()) {
                messages.add(new String[]{"NO_SEGMENT", "The passenger has no flight segment", null, null});
            }
            Element passport = null;
            for (Element document : children(passenger, "Documents")) {
                String documentGUID = text(document, "DocumentGUID");
                Integer type = integer(text(document, "DocumentTypeID"));
                LocalDate expiry = date(text(document, "ExpiryDate"));
                if (type == null || !DOCUMENT_TYPES.containsKey(type)) {
                    messages.add(new String[]{"DOCUMENT_TYPE", "Unknown document type " + text(document, "DocumentTypeID"), null, documentGUID});
                } else if (type == PASSPORT && passport == null) {
                    passport = document;
                }
                if (expiry != null && lastDeparture != null && expiry.isBefore(lastDeparture)) {
                    messages.add(new String[]{"DOCUMENT_EXPIRED", "The document expires on " + expiry + ", before the flight on "
                            + lastDeparture, null, documentGUID});
                }
            }
            if (international && passport == null) {
                messages.add(new String[]{"NO_PASSPORT", "A passport is required for this journey", null, null});
            } else if (international && (text(passport, "DocumentNumber") == null || date(text(passport, "ExpiryDate")) == null)) {
                messages.add(new String[]{"PASSPORT_DETAILS", "The passport's number or expiry date is missing", null,
                        text(passport, "DocumentGUID")});
            }
            String status = messages.isEmpty() ? "OK" : "NOK";
            result.append("<b:Passenger>").append(fields(passenger, "PassengerGUID", "PassengerResult", "Documents", "Segments"))
                    .append(leaf("PassengerGUID", passengerGUID)).append("<b:Documents>");
            for (Element document : children(passenger, "Documents")) {
                result.append("<b:Document>").append(fields(document)).append("</b:Document>");
            }
            result.append("</b:Documents><b:Segments>");
            for (Element segment : segments) {
                result.append("<b:Segment>").append(fields(segment, "Status")).append(leaf("Status", status)).append("</b:Segment>");
            }
            result.append("</b:Segments>").append(leaf("PassengerResult", status)).append("<b:Messages>");
            for (String[] message : messages) {
                result.append("<b:ICTSMessage>").append(leaf("DocumentGUID", message[3])).append(leaf("Message", message[1]))
                        .append(leaf("MessageCode", message[0])).append(leaf("MessageGUID", UUID.randomUUID().toString()))
                        .append(leaf("MessageStatus", "NOK")).append(leaf("PassengerGUID", passengerGUID))
                        .append(leaf("SegmentGUID", message[2])).append("</b:ICTSMessage>");
            }
            result.append("</b:Messages></b:Passenger>");
        }
        return result.append("</CheckPassengersResult>").toString();
    }

    private static void checkSession(Element request) throws Fault {
        if (!sessions.contains(String.valueOf(text(request, "SessionGUID")))) {
            throw new Fault(true, "Unknown session " + text(request, "SessionGUID"));
        }
    }

    /** The element's leaf children, as b:Name elements, leaving out the names given. */
    private static String fields(Element element, String... except) {
        StringBuilder xml = new StringBuilder();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element field && firstElement(field) == null && !List.of(except).contains(field.getLocalName())) {
                xml.append(leaf(field.getLocalName(), field.getTextContent()));
            }
        }
        return xml.toString();
    }

    /** A b:Name element with the value, or nothing for a null value. */
    private static String leaf(String name, String value) {
        return value == null ? "" : "<b:" + name + ">" + escape(value) + "</b:" + name + ">";
    }

    private static Element firstElement(Element parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element element) {
                return element;
            }
        }
        return null;
    }

    private static Element child(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element element && localName.equals(element.getLocalName())) {
                return element;
            }
        }
        return null;
    }

    /** The child's trimmed text; an absent, empty or "null" child (unset fields are sent as "null") gives null. */
    private static String text(Element parent, String localName) {
        Element child = child(parent, localName);
        String text = child == null ? "" : child.getTextContent().trim();
        return text.isEmpty() || "null".equals(text) ? null : text;
    }

    private static List<Element> children(Element parent, String wrapper) {
        List<Element> list = new ArrayList<>();
        Element holder = child(parent, wrapper);
        for (Node node = holder == null ? null : holder.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element element) {
                list.add(element);
            }
        }
        return list;
    }

    /** The day of an xs:dateTime (or xs:date), or null. */
    private static LocalDate date(String text) {
        try {
            return text == null || text.length() < 10 ? null : LocalDate.parse(text.substring(0, 10));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Integer integer(String text) {
        try {
            return text == null ? null : Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String envelopeContent) throws IOException {
        byte[] body = ("<s:Envelope xmlns:s=\"" + SOAP + "\" xmlns:a=\"http://www.w3.org/2005/08/addressing\">"
                + envelopeContent + "</s:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static class Fault extends Exception {
        final boolean sender;

        Fault(boolean sender, String message) {
            super(message);
            this.sender = sender;
        }
    }
}
