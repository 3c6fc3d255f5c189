/*
 * Keeps one parser state object per kind of document element and switches which of them receives
 * the parser's characters. Each state is built once around the same XmlParser. Every enter method
 * goes through push: push records the active state as previous, makes the new one current and
 * installs it as the parser's handler, and pop reinstalls previous. Only two slots are kept, so
 * pop swaps current and previous instead of unwinding a deeper stack. After enterParagraph then
 * enterRun, one pop returns to the paragraph state and a second pop returns to the run state.
 * XmlParser calls enterRun once when it is built and again on every reset.
 */
package com.quaviza.xml.parser;

import com.quaviza.xml.parser.state.BorderState;
import com.quaviza.xml.parser.state.ColorState;
import com.quaviza.xml.parser.state.DrawingState;
import com.quaviza.xml.parser.state.FieldState;
import com.quaviza.xml.parser.state.FontState;
import com.quaviza.xml.parser.state.FooterState;
import com.quaviza.xml.parser.state.HeaderState;
import com.quaviza.xml.parser.state.HyperlinkState;
import com.quaviza.xml.parser.state.ImageState;
import com.quaviza.xml.parser.state.ListState;
import com.quaviza.xml.parser.state.NoteState;
import com.quaviza.xml.parser.state.ParagraphState;
import com.quaviza.xml.parser.state.PptxImageState;
import com.quaviza.xml.parser.state.RunState;
import com.quaviza.xml.parser.state.SectionState;
import com.quaviza.xml.parser.state.ShapeState;
import com.quaviza.xml.parser.state.SizeState;
import com.quaviza.xml.parser.state.StyleState;
import com.quaviza.xml.parser.state.TableState;
import com.quaviza.xml.parser.state.TextState;

public class AttributeStates {
    private final XmlParser parser;

    /**
     * Each state is created once in the constructor and reused on every entry, so one object
     * serves every element of its kind for the life of the parser.
     */
    private final ParserState runState;
    private final ParserState textState;
    private final ParserState paragraphState;
    private final ParserState imageState;
    private final ParserState tableState;
    private final ParserState listState;
    private final ParserState hyperlinkState;
    private final ParserState sectionState;
    private final ParserState fieldState;
    private final ParserState drawingState;
    private final ParserState shapeState;
    private final ParserState styleState;
    private final ParserState colorState;
    private final ParserState sizeState ;
    private final ParserState fontState;
    private final ParserState borderState;
    private final ParserState noteState;

    /**
     * Two-slot history used by push and pop. Both are null until the first push, and previous is
     * still null after a single push, so a pop at that point installs a null handler.
     */
    private ParserState previous;
    private ParserState current;
    private ParserState headerState;
    private ParserState footerState;

    public AttributeStates(final XmlParser parser, final boolean isPPTX) {
        this.parser = parser;
        this.runState = new RunState(parser);
        this.textState = new TextState(parser);
        this.paragraphState = new ParagraphState(parser);
        // Only the image state differs between PPTX and other input; every other state class is
        // the same in both modes.
        this.imageState=isPPTX ? new PptxImageState(parser) : new ImageState(parser);
        this.tableState = new TableState(parser);
        this.listState = new ListState(parser);
        this.hyperlinkState = new HyperlinkState(parser);
        this.sectionState = new SectionState(parser);
        this.fieldState = new FieldState(parser);
        this.drawingState = new DrawingState(parser);
        this.shapeState = new ShapeState(parser);
        this.styleState = new StyleState(parser);
        this.colorState = new ColorState(parser);
        this.sizeState = new SizeState(parser);
        this.fontState = new FontState(parser);
        this.borderState = new BorderState(parser);
        this.noteState = new NoteState(parser);
        this.previous = null;
        this.current = null;
        this.headerState = new HeaderState(parser);;
        this.footerState = new FooterState(parser);
    }

    /**
     * Pushing the state that is already current makes previous equal to current, so a following
     * pop stays in that same state.
     */
    public XmlParser push(ParserState state) {
        previous = this.current;
        this.current = state;
        parser.setHandler(state);
        return parser;
    }

    /**
     * Reinstalls previous and then swaps the two slots, so repeated pops alternate between the
     * last two states.
     */
    public XmlParser pop() {
        parser.setHandler(previous);
        ParserState tmp = current;
        current = previous;
        previous = tmp;
        return parser;
    }

    /**
     * Each enter method returns the parser, so a state can chain a call on it right after
     * switching.
     */
    public XmlParser enterRun() { return push(runState); }
    public XmlParser enterText() { return push(textState); }
    public XmlParser enterParagraph() { return push(paragraphState); }
    public XmlParser enterImage() { return push(imageState); }
    public XmlParser enterTable() { return push(tableState); }
    public XmlParser enterList() { return push(listState); }
    public XmlParser enterHyperlink() { return push(hyperlinkState); }
    public XmlParser enterNote() { return push(noteState); }
    public XmlParser enterSection() { return push(sectionState); }
    public XmlParser enterField() { return push(fieldState); }
    public XmlParser enterDrawing() { return push(drawingState); }
    public XmlParser enterShape() { return push(shapeState); }
    public XmlParser enterStyle() { return push(styleState); }
    public XmlParser enterColor() { return push(colorState); }
    public XmlParser enterFont() { return push(fontState); }
    public XmlParser enterSize() { return push(sizeState); }
    public XmlParser enterBorder() { return push(borderState); }
    public XmlParser enterHeader() { return push(headerState); }
    public XmlParser enterFooter() { return push(footerState); }

    /**
     * Returns the state that was active before the current one, not the current state itself.
     */
    public ParserState peek() { return previous; }
}
