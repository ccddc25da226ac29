package us.renbenix.cc.bean.parser;

/** Reads the keys of the pictures added to an album. */
public class AddPhotosParser extends ListParser<String> {

    public AddPhotosParser() {
        super(String.class);
    }
}
