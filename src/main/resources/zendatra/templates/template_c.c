#include <xc.h>
#include "${moduleName?lower_case}.h"
<#list initializers as init>

void ${moduleName}_${init.name}(void)
{
<#list init.registers as register>
    // ${register.comment}
    ${register.name} = ${register.valueHex};
</#list>
}
</#list>
