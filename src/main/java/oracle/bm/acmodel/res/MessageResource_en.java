package oracle.bm.acmodel.res;

// If there are no localized strings, only en resources, subclass MessageResource
public class MessageResource_en extends MessageResource {}
