/*
 * Base of the event code generators: holds the shared pair of writers and writes one indented line
 * of generated code. Subclasses implement generate(level), where level sets the indentation.
 */
package com.torvolio.codegen;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;

public abstract class EventThingGenerator
{

    protected StringWriter outStr;
    protected BufferedWriter out;

    public EventThingGenerator(StringWriter outStr, BufferedWriter out)
    {
        this.outStr = outStr;
        this.out = out;
    }


    /**
     * The text goes to outStr, while the line break goes through out, which is flushed at once.
     * Failures are printed and swallowed, so generation goes on.
     */
    protected void writeln(int level, String out)
    {
        try
        {
            TemplateExpander.indent(this.outStr, level);
            this.outStr.write(out);
            this.out.newLine();
            this.out.flush();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

    public abstract void generate(int level);

}
