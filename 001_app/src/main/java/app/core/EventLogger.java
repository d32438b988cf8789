package app.core;

public class EventLogger {
    
    public static void logEvent(String category, String action){
    }
    
    public static void logFailure(String category, String action){
    }
    

}
