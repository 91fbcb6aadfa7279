package ke.samaki.app.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide mutable state shared by screens. Fields are static and unsynchronized, and hold
 * nothing after the process restarts until they are assigned again.
 */
public class Constants {

    //Authentication Parameters
    public static String token;
    public static String AccountEmail;
    public static String farm;

    //Re-Assign Global Variables
    public static String Pond;
    public static String ObCode;
    public static String Category;
    public static String selectedPond;
    public static String selectedFeed;
    public static String fsPond;
    public static String performancePond;

    //API URL Vars
    public static String base_url ="https://samaki.example/api/resource/";
    /**
     * The portal that signs users in: LoginActivity opens its OAuth authorize page and exchanges
     * the code it redirects with at its token method.
     */
    public static String portal_url ="https://farm-portal.example";
    /**
     * Ends at "pond_name=", so a pond name is appended directly. This string does no encoding of
     * it.
     */
    public static String perfomanceURL ="https://samaki.example/api/method/fish_farm.api.pond_performance?pond_name=";
    /**
     * Ends inside an open quoted value. The caller appends the owner value and then \"]] to close
     * it, e.g. + "X" + "\"]]" gives filters=[["owner","=","X"]].
     */
    public static String feedEndpoint = "?fields=[\"pond_name\",\"name\",%20\"pond\"]&filters=[[\"owner\",\"=\",\"";
    /**
     * The FIELD and FILTER strings are used in open/close pairs around the caller's list contents.
     */
    public static String FIELD_BASE_URL = "?fields=[";
    public static String FIELD_BASE_URL_CLOSE = "]";
    public static String FILTER_BASE_URL = "?filters=[[";
    public static String FILTER_BASE_URL_CLOSE = "]]";

    //List of customer ids, fish types and suppliers ids
    public static List<String> CustomerNames = new ArrayList<>();
    public static List<String> FeedingPonds = new ArrayList<>();
    public static List<String> FeedingCodes = new ArrayList<>();
    public static List<String> fishTypes = new ArrayList<>();
    public static List<String> suppliers = new ArrayList();
    public static List<String> items = new ArrayList();
    public static List<String> warehouse = new ArrayList();
    public static List<String>PondsList = new ArrayList();
    public static List<String>PondsName = new ArrayList();
    public static List<String> SamplePonds = new ArrayList();
    public static List<String> SampleListNames = new ArrayList();
    public static List OperationItems =new ArrayList();
}
