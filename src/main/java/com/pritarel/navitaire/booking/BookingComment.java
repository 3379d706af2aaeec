/*
 * Represents one booking comment with its type, text, date and point of sale, for reading from and
 * writing to XML. loadFrom skips null or nil-flagged elements. load fills the four fields and then
 * lets StateMessage read its part. fillXML writes the inherited part before the comment's own ns9
 * children.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class BookingComment extends StateMessage {

    private NavitaireEnums.CommentType commentType;
    private String commentText;
    private Date commentDate;
    private PointOfSale pointOfSale;

    public static BookingComment loadFrom(Element e)
    {
        // A missing element and one for which WSHelper.getBoolean reports "nil" as true both give
        // null, so a nil comment does not become an empty object.
        if(e == null || WSHelper.getBoolean(e, "nil", true)==true) {
            return null;
        }

        BookingComment w = new BookingComment();
        w.load(e);
        return w;
    }

    @Override
    protected void load(Element e) {

        // Enum.valueOf needs the text to match a CommentType constant name exactly and throws for
        // any other name or for null, which stops the load.
        this.setCommentType(NavitaireEnums.CommentType.valueOf( WSHelper.getString(e, "CommentType", false)));
        this.setCommentText(WSHelper.getString(e, "CommentText", false));
        this.setCommentDate(WSHelper.getDate(e, "CommentDate", false));

        this.setPointOfSale(PointOfSale.loadFrom(WSHelper.getElement(e, "PointOfSale")));
        // StateMessage reads its fields after this class's own, the reverse of the order fillXML
        // writes them in.
        super.load(e);
    }

    @Override
    public Element toXMLElement(WSHelper h, Element root) {
        Element e = h.createElement("ns9:BookingComment");
        fillXML(h, e);
        return e;
    }

    @Override
    public void fillXML(WSHelper h, Element e) {
        super.fillXML(h, e);

        h.addChildOrEmpty(e, "ns9:CommentType", String.valueOf(commentType), false);
        h.addChildOrEmpty(e, "ns9:CommentText", String.valueOf(commentText), false);
        // The date goes through the helper's stringValueOf rather than String.valueOf, and the
        // point of sale is added only when it is set.
        h.addChildOrEmpty(e, "ns9:CommentDate", h.stringValueOf(commentDate), false);
        if(pointOfSale != null) {
            h.addChildNode(e, "ns9:PointOfSale", null, pointOfSale);
        }
    }

    public NavitaireEnums.CommentType getCommentType() {
        return commentType;
    }

    public void setCommentType(NavitaireEnums.CommentType commentType) {
        this.commentType = commentType;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public Date getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(Date commentDate) {
        this.commentDate = commentDate;
    }

    public PointOfSale getPointOfSale() {
        return pointOfSale;
    }

    public void setPointOfSale(PointOfSale p) {
        this.pointOfSale = p;
    }
}
