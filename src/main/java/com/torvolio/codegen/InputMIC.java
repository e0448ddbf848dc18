/*
 * Pairs an integer reference with an abstract flag. It is visible only within this package.
 */
package com.torvolio.codegen;

class InputMIC
{
    int ref;

    boolean isAbstract = false;

    public InputMIC(int reference, boolean isAbstract)
    {
        this.ref = reference;
        this.isAbstract = isAbstract;
    }

    public boolean isAbstract()
    {
        return this.isAbstract;
    }

    public int getRef()
    {
        return this.ref;
    }
}
