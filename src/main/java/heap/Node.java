/*
 * Abstract tree node with a parent link and a serial number, taken from Serials.instance().next()
 * at construction but replaceable through setSerial.
 */
package heap;

public abstract class Node {
    
    private int serial;

    private Node parent;

    public Node(){
        serial = Serials.instance().next();
    }

    public abstract Node successor();

    public final int getSerial(){
        return serial;
    }

    public final Node getParent(){
        return this.parent;
    }

    public final void setParent(Node parent){
        this.parent =  parent;
    }

    public final void setSerial(int serial){
        this.serial = serial;
    }

}
