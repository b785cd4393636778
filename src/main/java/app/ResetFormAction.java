/*
 * Represents a reset-form action as a FormAction that also carries a flag, and includes that flag
 * in equality, hashing and the string form.
 */
package app;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;
import java.util.Objects;

public final class ResetFormAction
  extends FormAction
{
  /**
   * Passed in through the constructor and never changed afterward.
   */
  public final boolean excludeFormFields;
  
  public ResetFormAction(List<String> paramList, boolean paramBoolean, List<ActionTarget> paramList1)
  {
    super(paramList, paramList1);
    this.excludeFormFields = paramBoolean;
  }
  
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if (!(paramObject instanceof ResetFormAction)) {
      return false;
    }
    // Both the superclass fields and the flag must match.
    if (!super.equals(paramObject)) {
      return false;
    }
    ResetFormAction localResetFormAction = (ResetFormAction)paramObject;
    return this.excludeFormFields == localResetFormAction.excludeFormFields;
  }
  
  @Override
  public final ActionType getType()
  {
    return ActionType.RESET_FORM;
  }
  
  public final int hashCode()
  {
    // Combines the superclass hash with the flag, so objects that are equal under equals also hash
    // alike.
    return Objects.hash(new Object[] { Integer.valueOf(super.hashCode()), Boolean.valueOf(this.excludeFormFields) });
  }
  
  public final String toString()
  {
    // Produces ResetFormAction{ followed by the superclass text, then the flag.
    return com.pspdfkit.internal.v.a("ResetFormAction{").append(super.toString()).append(", excludeFormFields=").append(this.excludeFormFields).append("}").toString();
  }
}
